/*
 * Repositories return this instead of throwing: ApiResultSuccess wraps the value and
 * ApiResultError the caught exception. Because the class is sealed, a when over it needs no else
 * branch.
 */
package app.model

/**
 * The outcome of a repository call: its data, or the exception that stopped it.
 */
sealed class Result<out T> {
    data class ApiResultSuccess<out T>(val data: T) : Result<T>()
    data class ApiResultError(val exception: Exception) : Result<Nothing>() {
        /** The server's own text where it gave one, else the exception's message. */
        val message: String? get() = exception.cause?.message ?: exception.message
    }
}
