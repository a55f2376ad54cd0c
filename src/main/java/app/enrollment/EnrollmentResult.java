/*
 * Immutable outcome of an enrollment attempt: optional success code, error code and server error
 * message, compared, hashed and printed by value. The mask constructor clears chosen arguments.
 * The no-argument constructor yields a result with all three values null.
 */
package app.enrollment;

import kotlin.jvm.internal.Intrinsics;

public final class EnrollmentResult {
    public final Integer success;
    public final Integer error;
    public final String serverErrorMessage;

    // Each set bit of mask replaces the matching argument with null.
    public EnrollmentResult(Integer success, Integer error, String serverErrorMessage, int mask) {
        if ((mask & 1) != 0) {
            success = null;
        }

        if ((mask & 2) != 0) {
            error = null;
        }

        if ((mask & 4) != 0) {
            serverErrorMessage = null;
        }

        this.success = success;
        this.error = error;
        this.serverErrorMessage = serverErrorMessage;
    }

    public EnrollmentResult() {
        // 7 sets all three bits, so every value ends up null.
        this(null, null, null, 7);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof EnrollmentResult) {
                EnrollmentResult result = (EnrollmentResult)other;
                if (!Intrinsics.areEqual(this.success, result.success)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.error, result.error)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.serverErrorMessage, result.serverErrorMessage)) {
                    return false;
                }

                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Hashes fold in order with a factor of 31, null counting as 0. Success 1 with the others null
     * gives (1·31 + 0)·31 + 0 = 961.
     */
    public int hashCode() {
        int messageHash = 0;
        int result = (this.success != null ? this.success.hashCode() : 0) * 31;
        result = (result + (this.error != null ? this.error.hashCode() : 0)) * 31;
        String message = this.serverErrorMessage;
        if (message != null) {
            messageHash = message.hashCode();
        }

        result += messageHash;
        return result;
    }

    public String toString() {
        return "EnrollmentResult(success=" + this.success + ", error=" + this.error + ", serverErrorMessage=" + this.serverErrorMessage + ")";
    }
}
