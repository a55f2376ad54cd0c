package app.account.create;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the validation state of the link-existing form. Each error is a string resource id, or
 * null when that field has no error.
 */
public final class LinkExistingFormState {
    public final Integer firstNameError;
    public final Integer phoneNumberError;
    public final Integer cardNoError;
    public final boolean isDataValid;

    public LinkExistingFormState() {
        this(null, null, null, false, 15);
    }

    /**
     * The last argument is a bit mask of defaulted parameters: 1 firstNameError, 2
     * phoneNumberError, 4 cardNoError, 8 isDataValid. A set bit replaces the passed value with
     * null or false. For example, mask 15 gives all defaults.
     */
    public LinkExistingFormState(Integer num, Integer num2, Integer num3, boolean z, int i) {
        num = (i & 1) != 0 ? null : num;
        num2 = (i & 2) != 0 ? null : num2;
        num3 = (i & 4) != 0 ? null : num3;
        z = (i & 8) != 0 ? false : z;
        this.firstNameError = num;
        this.phoneNumberError = num2;
        this.cardNoError = num3;
        this.isDataValid = z;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinkExistingFormState)) {
            return false;
        }
        LinkExistingFormState other = (LinkExistingFormState) obj;
        if (!Intrinsics.areEqual(this.firstNameError, other.firstNameError)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phoneNumberError, other.phoneNumberError)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cardNoError, other.cardNoError)) {
            return false;
        }
        return this.isDataValid == other.isDataValid;
    }

    @Override
    public int hashCode() {
        Integer num = this.firstNameError;
        int i = 0;
        // Fields are folded in declaration order with multiplier 31, counting null as 0 and true
        // as 1, which keeps this consistent with equals.
        int hashCode = (num == null ? 0 : num.hashCode()) * 31;
        Integer num2 = this.phoneNumberError;
        int hashCode2 = (hashCode + (num2 == null ? 0 : num2.hashCode())) * 31;
        Integer num3 = this.cardNoError;
        if (num3 != null) {
            i = num3.hashCode();
        }
        int i2 = (hashCode2 + i) * 31;
        int i3 = this.isDataValid ? 1 : 0;
        return i2 + i3;
    }

    @Override
    public String toString() {
        StringBuilder builder = android.support.v4.media.c_2.a("LinkExistingFormState(firstNameError=");
        builder.append(this.firstNameError);
        builder.append(", phoneNumberError=");
        builder.append(this.phoneNumberError);
        builder.append(", cardNoError=");
        builder.append(this.cardNoError);
        builder.append(", isDataValid=");
        builder.append(this.isDataValid);
        builder.append(')');
        return builder.toString();
    }
}
