package app.account.create;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the validation state of the new-card form. Errors are string resource ids or null.
 */
public final class LinkNewFormState {

    public final Integer firstNameError;
    public final Integer lastNameError;
    public final Integer phoneNumberError;
    public final boolean isDataValid;

    public LinkNewFormState() {
        this(null, null, null, false, 15);
    }

    /**
     * The last argument is a bit mask of defaulted parameters: 1 firstNameError, 2 lastNameError,
     * 4 phoneNumberError, 8 isDataValid. A set bit forces null or false. For example, mask 8 keeps
     * the three errors and makes isDataValid false.
     */
    public LinkNewFormState(Integer num, Integer num2, Integer num3, boolean z, int i) {
        num = (i & 1) != 0 ? null : num;
        num2 = (i & 2) != 0 ? null : num2;
        num3 = (i & 4) != 0 ? null : num3;
        z = (i & 8) != 0 ? false : z;
        this.firstNameError = num;
        this.lastNameError = num2;
        this.phoneNumberError = num3;
        this.isDataValid = z;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinkNewFormState)) {
            return false;
        }
        LinkNewFormState other = (LinkNewFormState) obj;
        if (!Intrinsics.areEqual(this.firstNameError, other.firstNameError)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastNameError, other.lastNameError)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phoneNumberError, other.phoneNumberError)) {
            return false;
        }
        return this.isDataValid == other.isDataValid;
    }

    @Override
    public int hashCode() {
        Integer num = this.firstNameError;
        int i = 0;
        // Fields are combined in declaration order with multiplier 31, null as 0 and true as 1,
        // matching equals.
        int hashCode = (num == null ? 0 : num.hashCode()) * 31;
        Integer num2 = this.lastNameError;
        int hashCode2 = (hashCode + (num2 == null ? 0 : num2.hashCode())) * 31;
        Integer num3 = this.phoneNumberError;
        if (num3 != null) {
            i = num3.hashCode();
        }
        int i2 = (hashCode2 + i) * 31;
        int i3 = this.isDataValid ? 1 : 0;
        return i2 + i3;
    }

    @Override
    public String toString() {
        StringBuilder builder = android.support.v4.media.c_2.a("LinkNewFormState(firstNameError=");
        builder.append(this.firstNameError);
        builder.append(", lastNameError=");
        builder.append(this.lastNameError);
        builder.append(", phoneNumberError=");
        builder.append(this.phoneNumberError);
        builder.append(", isDataValid=");
        builder.append(this.isDataValid);
        builder.append(')');
        return builder.toString();
    }
}
