/*
 * Carries an error number and an optional description as a value type that is compared, hashed and
 * printed from both fields.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keep stops code shrinking from removing or renaming the class, so its fields stay reachable by
 * name at runtime.
 */
@androidx.annotation.Keep
public final class ErrorResponse {
    public int errorNumber;
    public String description;

    public ErrorResponse(int errorNumber, String description) {

        this.errorNumber = errorNumber;
        this.description = description;
    }

    @Override
    public boolean equals(Object other) {

        if (this == other) {
            return true;
        }
        if (!(other instanceof ErrorResponse)) {
            return false;
        }
        ErrorResponse that = (ErrorResponse) other;
        if ((this.errorNumber != that.errorNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, that.description)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {

        int result = Integer.hashCode(errorNumber);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The labels here are capitalized, ErrorNumber and Description, unlike the field names.
        return "ErrorResponse(ErrorNumber=" + this.errorNumber + ", Description=" + this.description + ')';
    }
}
