/*
 * Holds the validation state of a reset form as an optional string resource id for the email error
 * and a validity flag, compared and hashed by value.
 */
package app.account.ui;

import kotlin.jvm.internal.Intrinsics;

/**
 * Data validation state of the reset form.
 */
public final class ResetFormState {
    public final Integer emailError;
    public final boolean isDataValid;

    // Each set bit of mask replaces the matching argument with its default (null, false).
    public ResetFormState(Integer emailError, boolean isDataValid, int mask) {
        this.emailError = (mask & 1) != 0 ? null : emailError;
        // For example, (4, true, 2) keeps the error id 4 but sets isDataValid to false.
        this.isDataValid = (mask & 2) != 0 ? false : isDataValid;
    }

    public ResetFormState() {
        this(null, false, 3);
    }

    @Override
    public String toString() {
        return "ResetFormState(emailError=" + this.emailError + ", isDataValid=" + this.isDataValid + ")";
    }

    public int hashCode() {
        int result = emailError != null ? emailError.hashCode() : 0;
        // With emailError 4 and isDataValid true the hash is 4*31+1 = 125, and a null error counts
        // as 0.
        return result * 31 + (isDataValid ? 1 : 0);
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResetFormState)) {
            return false;
        }
        ResetFormState resetFormState = (ResetFormState) o;
        return Intrinsics.areEqual(this.emailError, resetFormState.emailError) && this.isDataValid == resetFormState.isDataValid;
    }
}
