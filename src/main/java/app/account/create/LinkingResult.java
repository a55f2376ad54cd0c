/*
 * Carries the outcome of a linking attempt as an optional Integer success value and an optional
 * Integer error value, with value equality, hashing and toString.
 */
package app.account.create;

import kotlin.jvm.internal.Intrinsics;

public final class LinkingResult {

    public final Integer success;
    public final Integer error;

    public LinkingResult() {
        this(null, null, 3);
    }

    /**
     * Mask bit 1 drops success and bit 2 drops error. The no-argument constructor passes 3, so
     * both fields are null.
     */
    public LinkingResult(Integer success, Integer error, int mask) {
        this.success = (mask & 1) != 0 ? null : success;
        this.error = (mask & 2) != 0 ? null : error;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinkingResult)) {
            return false;
        }
        LinkingResult other = (LinkingResult) obj;
        // Two results are equal only when both fields match, and two nulls count as a match.
        if (!Intrinsics.areEqual(this.success, other.success)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error, other.error)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: success 2 with a null error hashes to 2*31 + 0 = 62.
        int result = success != null ? success.hashCode() : 0;
        return result * 31 + (error != null ? error.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("LinkingResult(success=");
        builder.append(this.success);
        builder.append(", error=");
        builder.append(this.error);
        builder.append(')');
        return builder.toString();
    }
}
