/*
 * Immutable value holding an optional string-resource id for each change-password field error plus
 * an overall validity flag, with field-by-field equality, hashing and printing.
 */
package app.account.ui;

import java.util.Objects;

/**
 * Validation state of the change-password form.
 */
public final class ChangePasswordFormState {
    public final Integer oldPasswordError;
    public final Integer newPasswordError;
    public final Integer confirmPasswordError;
    public final boolean isDataValid;

    /**
     * Bits of defaultMask map to old error (1), new error (2), confirm error (4) and validity (8);
     * e.g. a mask of 5 nulls the old and confirm errors and keeps only newPasswordError and
     * isDataValid from the arguments.
     */
    public ChangePasswordFormState(Integer oldPasswordError, Integer newPasswordError, Integer confirmPasswordError, boolean isDataValid, int defaultMask) {
        // each set bit of defaultMask replaces the matching argument with its default
        this.oldPasswordError = (defaultMask & 1) != 0 ? null : oldPasswordError;
        this.newPasswordError = (defaultMask & 2) != 0 ? null : newPasswordError;
        this.confirmPasswordError = (defaultMask & 4) != 0 ? null : confirmPasswordError;
        this.isDataValid = (defaultMask & 8) != 0 ? false : isDataValid;
    }

    /**
     * Mask 15 sets all four bits, so every error is null and isDataValid is false whatever the
     * arguments say.
     */
    public ChangePasswordFormState() {
        this(null, null, null, false, 15);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChangePasswordFormState)) {
            return false;
        }
        ChangePasswordFormState other = (ChangePasswordFormState) o;
        // Errors are compared with Objects.equals, so two nulls count as equal and a null never
        // matches a set id.
        if (!Objects.equals(oldPasswordError, other.oldPasswordError)) {
            return false;
        }
        if (!Objects.equals(newPasswordError, other.newPasswordError)) {
            return false;
        }
        if (!Objects.equals(confirmPasswordError, other.confirmPasswordError)) {
            return false;
        }
        return isDataValid == other.isDataValid;
    }

    @Override
    public int hashCode() {
        // Each field is folded in with a multiplier of 31 and a null error counts as 0; e.g. all
        // errors null and valid gives 0, then 0, then 0, and finally 0 + 1 = 1. The fields match
        // those in equals, so equal states hash alike.
        int result = (oldPasswordError == null ? 0 : oldPasswordError.hashCode()) * 31;
        result = (result + (newPasswordError == null ? 0 : newPasswordError.hashCode())) * 31;
        result = (result + (confirmPasswordError == null ? 0 : confirmPasswordError.hashCode())) * 31;
        return result + (isDataValid ? 1 : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("ChangePasswordFormState(oldPasswordError=").append(oldPasswordError)
                .append(", newPasswordError=").append(newPasswordError).append(", confirmPasswordError=").append(confirmPasswordError)
                .append(", isDataValid=").append(isDataValid).append(')').toString();
    }
}
