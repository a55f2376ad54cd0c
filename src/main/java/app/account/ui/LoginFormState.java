/*
 * Holds one snapshot of login form validation: optional string resource ids for the username and
 * password errors plus a validity flag. Its equals and hashCode work on values, so two states with
 * the same fields compare equal.
 */
package app.account.ui;

import kotlin.jvm.internal.Intrinsics;

/**
 * Data validation state of the login form.
 */
public final class LoginFormState {
    public final Integer usernameError;
    public final Integer passwordError;
    public final boolean isDataValid;

    // Each set bit of mask replaces the matching argument with its default (null, null, false).
    public LoginFormState(Integer usernameError, Integer passwordError, boolean isDataValid, int mask) {
        // For example, (7, 9, true, 2) clears only the password error and yields (7, null, true).
        this((mask & 1) != 0 ? null : usernameError, (mask & 2) != 0 ? null : passwordError, (mask & 4) != 0 ? false : isDataValid);
    }

    public LoginFormState(Integer usernameError, Integer passwordError, boolean isDataValid) {
        this.usernameError = usernameError;
        this.passwordError = passwordError;
        this.isDataValid = isDataValid;
    }

    public LoginFormState() {
      this(null, null, false);
    }

    @Override
    public String toString() {
        return "LoginFormState(usernameError=" + this.usernameError + ", passwordError=" + this.passwordError + ", isDataValid=" + this.isDataValid + ")";
    }

    public int hashCode() {
        int result = usernameError != null ? usernameError.hashCode() : 0;
        result = result * 31 + (passwordError != null ? passwordError.hashCode() : 0);
        // Integer hashes are their own values, so (null, 5, true) hashes to (0*31+5)*31+1 = 156.
        return result * 31 + (isDataValid ? 1 : 0);
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LoginFormState)) {
            return false;
        }
        LoginFormState loginFormState = (LoginFormState) o;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals.
        return Intrinsics.areEqual(this.usernameError, loginFormState.usernameError) && Intrinsics.areEqual(this.passwordError, loginFormState.passwordError) && this.isDataValid == loginFormState.isDataValid;
    }
}
