/*
 * Carries the outcome of a reset request as two optional string resource ids, one for success and
 * one for error, compared and hashed by value.
 */
package app.account.ui;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reset result: success or error message.
 */
public final class ResetResult {
    public final Integer success;
    public final Integer error;

    // Each set bit of mask replaces the matching argument with null.
    public ResetResult(Integer success, Integer error, int mask) {
        this.success = (mask & 1) != 0 ? null : success;
        this.error = (mask & 2) != 0 ? null : error;
    }

    public ResetResult() {
      // Mask 3 nulls both fields, giving an empty result.
      this(null, null, 3);
    }

    public String toString() {
        return "ResetResult(success=" + this.success + ", error=" + this.error + ")";
    }

    public int hashCode() {
        int result = success != null ? success.hashCode() : 0;
        // For success 2 and error null the hash is 2*31+0 = 62.
        return result * 31 + (error != null ? error.hashCode() : 0);
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResetResult)) {
            return false;
        }
        ResetResult resetResult = (ResetResult) o;
        return Intrinsics.areEqual(this.success, resetResult.success) && Intrinsics.areEqual(this.error, resetResult.error);
    }
}
