/*
 * Holds the validation result for the link-new-card form: an optional string resource id for the
 * first name, last name and phone, plus an overall validity flag. FormStateObserver reads it to
 * enable the button and set field errors.
 */
package app.account.create;

import kotlin.jvm.internal.Intrinsics;

public final class LinkNewFormState {

    public final Integer firstNameError;
    public final Integer lastNameError;
    public final Integer phoneNumberError;
    public final boolean isDataValid;

    public LinkNewFormState() {
        this(null, null, null, false, 15);
    }

    /**
     * Mask bits: 1 clears firstNameError, 2 clears lastNameError, 4 clears phoneNumberError and 8
     * forces isDataValid to false. Mask 8 keeps all three errors but marks the form invalid; mask
     * 0 keeps every argument.
     */
    public LinkNewFormState(Integer firstNameError, Integer lastNameError, Integer phoneNumberError, boolean isDataValid, int mask) {
        this.firstNameError = (mask & 1) != 0 ? null : firstNameError;
        this.lastNameError = (mask & 2) != 0 ? null : lastNameError;
        this.phoneNumberError = (mask & 4) != 0 ? null : phoneNumberError;
        this.isDataValid = (mask & 8) != 0 ? false : isDataValid;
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
        // Compares each field null-aware in declaration order and stops at the first difference.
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
        // Example: all three errors null with isDataValid true hashes to 0*31*31*31 + 1 = 1; the
        // same with the flag false gives 0.
        int result = firstNameError != null ? firstNameError.hashCode() : 0;
        result = result * 31 + (lastNameError != null ? lastNameError.hashCode() : 0);
        result = result * 31 + (phoneNumberError != null ? phoneNumberError.hashCode() : 0);
        return result * 31 + (isDataValid ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("LinkNewFormState(firstNameError=");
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
