/*
 * Immutable value holding an optional string-resource id for success and one for error, with value
 * equality, hashing and printing.
 */
package app.account.ui;

import java.util.Objects;

/**
 * Result of a password change request: success or error.
 */
public final class ChangePasswordResult {
    public final Integer success;
    public final Integer error;

    /**
     * Bit 1 of defaultMask forces success to null and bit 2 forces error to null; e.g. mask 2
     * keeps only the success argument.
     */
    public ChangePasswordResult(Integer success, Integer error, int defaultMask) {
        // each set bit of defaultMask replaces the matching argument with null
        this.success = (defaultMask & 1) != 0 ? null : success;
        this.error = (defaultMask & 2) != 0 ? null : error;
    }

    public ChangePasswordResult() {
        this(null, null, 3);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChangePasswordResult)) {
            return false;
        }
        ChangePasswordResult other = (ChangePasswordResult) o;
        if (!Objects.equals(success, other.success)) {
            return false;
        }
        if (!Objects.equals(error, other.error)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0, so a result with success 7 and no error hashes to 7 * 31 + 0 =
        // 217.
        int result = (success == null ? 0 : success.hashCode()) * 31;
        return result + (error != null ? error.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("ChangePasswordResult(success=").append(success).append(", error=").append(error)
                .append(')').toString();
    }
}
