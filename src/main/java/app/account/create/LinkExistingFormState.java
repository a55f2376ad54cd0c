/*
 * Holds the validation result for the link-existing-card form: an optional string resource id for
 * each field and an overall validity flag, with value equality, hashing and a readable toString.
 */
package app.account.create;

import kotlin.jvm.internal.Intrinsics;

public final class LinkExistingFormState {
    public final Integer firstNameError;
    public final Integer phoneNumberError;
    public final Integer cardNoError;
    public final boolean isDataValid;

    public LinkExistingFormState() {
        this(null, null, null, false, 15);
    }

    /**
     * Each set mask bit replaces its argument with the default: 1 clears firstNameError, 2 clears
     * phoneNumberError, 4 clears cardNoError and 8 forces isDataValid to false. Mask 15 gives all
     * defaults; mask 6 keeps firstNameError and isDataValid as passed.
     */
    public LinkExistingFormState(Integer firstNameError, Integer phoneNumberError, Integer cardNoError, boolean isDataValid, int mask) {
        this.firstNameError = (mask & 1) != 0 ? null : firstNameError;
        this.phoneNumberError = (mask & 2) != 0 ? null : phoneNumberError;
        this.cardNoError = (mask & 4) != 0 ? null : cardNoError;
        this.isDataValid = (mask & 8) != 0 ? false : isDataValid;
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
        // Fields are compared null-aware, so two null errors count as equal, and the first
        // difference ends the check.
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
        // Each null field adds 0, and each step multiplies by 31. Example: firstNameError 5, with
        // the other errors null and the flag false, gives 5*31*31*31 = 148955.
        int result = firstNameError != null ? firstNameError.hashCode() : 0;
        result = result * 31 + (phoneNumberError != null ? phoneNumberError.hashCode() : 0);
        result = result * 31 + (cardNoError != null ? cardNoError.hashCode() : 0);
        return result * 31 + (isDataValid ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("LinkExistingFormState(firstNameError=");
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
