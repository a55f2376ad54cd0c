/*
 * Carries the outcome of a login as a LoggedInUserView on success or a string resource id for an
 * error, and nothing in the class stops both or neither being set.
 */
package app.account.ui;

import kotlin.jvm.internal.Intrinsics;

/**
 * Authentication result : success (user details) or error message.
 */
public final class LoginResult {
    public final LoggedInUserView success;
    public final Integer error;

    // Each set bit of mask replaces the matching argument with null.
    public LoginResult(LoggedInUserView success, Integer error, int mask) {
        this.success = (mask & 1) != 0 ? null : success;
        this.error = (mask & 2) != 0 ? null : error;
    }

    public LoginResult() {
      // Mask 3 sets both bits, so the empty result has null success and null error.
      this(null, null, 3);
    }

    public String toString() {
        return "LoginResult(success=" + this.success + ", error=" + this.error + ")";
    }

    public int hashCode() {
        int result = success != null ? success.hashCode() : 0;
        return result * 31 + (error != null ? error.hashCode() : 0);
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LoginResult)) {
            return false;
        }
        LoginResult loginResult = (LoginResult) o;
        // Compares the user view with its own equals and the error ids by value, each null-safe.
        return Intrinsics.areEqual(this.success, loginResult.success) && Intrinsics.areEqual(this.error, loginResult.error);
    }
}
