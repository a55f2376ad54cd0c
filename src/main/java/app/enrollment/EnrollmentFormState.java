/*
 * Immutable snapshot of validation results for the enrollment form: one optional integer error per
 * field and an overall validity flag. Equality, hash and text form cover all eight values, so two
 * snapshots with the same contents compare equal. The mask constructor lets a caller pass
 * placeholder arguments and clear chosen ones to their defaults. The no-argument constructor
 * builds the blank state: no errors, not valid.
 */
package app.enrollment;

import kotlin.jvm.internal.Intrinsics;

public final class EnrollmentFormState {
    /**
     * A null error means the field passed or was not checked; only non-null values signal a
     * problem.
     */
    public final Integer cardNumberError;
    public final Integer firstNameError;
    public final Integer lastNameError;
    public final Integer birthdayError;
    public final Integer zipCodeError;
    public final Integer phoneNumberError;
    public final Integer emailError;
    public final boolean isDataValid;

    // Each set bit of mask replaces the matching argument with its default.
    public EnrollmentFormState(Integer cardNumberError, Integer firstNameError, Integer lastNameError, Integer birthdayError, Integer zipCodeError, Integer phoneNumberError, Integer emailError, boolean isDataValid, int mask) {
        // The bits follow the argument order: 1 card number, 2 first name, 4 last name, 8
        // birthday, 16 zip code, 32 phone, 64 email, 128 validity. For example, mask 6 nulls the
        // first and last name errors and keeps the rest as passed.
        if ((mask & 1) != 0) {
            cardNumberError = null;
        }

        if ((mask & 2) != 0) {
            firstNameError = null;
        }

        if ((mask & 4) != 0) {
            lastNameError = null;
        }

        if ((mask & 8) != 0) {
            birthdayError = null;
        }

        if ((mask & 16) != 0) {
            zipCodeError = null;
        }

        if ((mask & 32) != 0) {
            phoneNumberError = null;
        }

        if ((mask & 64) != 0) {
            emailError = null;
        }

        // Unlike the error fields, the validity flag's default is false, not null.
        if ((mask & 128) != 0) {
            isDataValid = false;
        }

        this.cardNumberError = cardNumberError;
        this.firstNameError = firstNameError;
        this.lastNameError = lastNameError;
        this.birthdayError = birthdayError;
        this.zipCodeError = zipCodeError;
        this.phoneNumberError = phoneNumberError;
        this.emailError = emailError;
        this.isDataValid = isDataValid;
    }

    // Every error and the validity flag are taken over as passed.
    public EnrollmentFormState(Integer cardNumberError, Integer firstNameError, Integer lastNameError, Integer birthdayError, Integer zipCodeError, Integer phoneNumberError, Integer emailError, boolean isDataValid) {
        this.cardNumberError = cardNumberError;
        this.firstNameError = firstNameError;
        this.lastNameError = lastNameError;
        this.birthdayError = birthdayError;
        this.zipCodeError = zipCodeError;
        this.phoneNumberError = phoneNumberError;
        this.emailError = emailError;
        this.isDataValid = isDataValid;
    }

    /**
     * 255 sets all eight bits, so every passed value is replaced: seven null errors and
     * isDataValid false.
     */
    public EnrollmentFormState() {
        this(null, null, null,
                null, null, null,
                null, false, 255);
    }

    /**
     * Intrinsics.areEqual compares boxed values by equals and treats two nulls as equal. The
     * fields are compared in declaration order, and the first mismatch returns false.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof EnrollmentFormState) {
                EnrollmentFormState enrollmentFormState = (EnrollmentFormState)other;
                if (!Intrinsics.areEqual(this.cardNumberError, enrollmentFormState.cardNumberError)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.firstNameError, enrollmentFormState.firstNameError)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.lastNameError, enrollmentFormState.lastNameError)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.birthdayError, enrollmentFormState.birthdayError)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.zipCodeError, enrollmentFormState.zipCodeError)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.phoneNumberError, enrollmentFormState.phoneNumberError)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.emailError, enrollmentFormState.emailError)) {
                    return false;
                }

                return this.isDataValid == enrollmentFormState.isDataValid;
            }

            return false;
        }

        return true;
    }

    /**
     * Each error's hash is added, then the total is multiplied by 31, with null counting as 0; the
     * flag adds 1 or 0 at the end. All-null and valid gives 1. Only cardNumberError = 5 with the
     * flag false gives 5·31^7, wrapping on int overflow, which keeps it consistent with equals.
     */
    public int hashCode() {
        int result;
        result = (this.cardNumberError != null ? this.cardNumberError.hashCode() : 0)*31;
        result = (result + (this.firstNameError != null ? this.firstNameError.hashCode() : 0))*31;
        result = (result + (this.lastNameError != null ? this.lastNameError.hashCode() : 0))*31;
        result = (result + (this.birthdayError != null ? this.birthdayError.hashCode() : 0))*31;
        result = (result + (this.zipCodeError != null ? this.zipCodeError.hashCode() : 0))*31;
        result = (result + (this.phoneNumberError != null ? this.phoneNumberError.hashCode() : 0))*31;
        result = (result + (this.emailError != null ? this.emailError.hashCode() : 0))*31;
        int dataValid = this.isDataValid ? 1 : 0;
        if (dataValid != 0) {
            dataValid = 1;
        }

        return result + dataValid;
    }

    /**
     * Lists every field by name in declaration order. Null errors print as "null".
     */
    public String toString() {
        return "EnrollmentFormState(" +
                "cardNumberError=" + this.cardNumberError
                + ", firstNameError=" + this.firstNameError
                + ", lastNameError=" + this.lastNameError
                + ", birthdayError=" + this.birthdayError
                + ", zipCodeError=" + this.zipCodeError
                + ", phoneNumberError=" + this.phoneNumberError
                + ", emailError=" + this.emailError
                + ", isDataValid=" + this.isDataValid
                + ')';
    }
}
