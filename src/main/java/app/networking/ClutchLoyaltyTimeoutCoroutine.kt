/*
 * Awaits the deferred response but stops waiting after 3000 milliseconds, when withTimeout throws
 * a TimeoutCancellationException.
 */
package app.networking

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withTimeout

internal class ClutchLoyaltyTimeoutCoroutine(
    private val responseDeferred: Deferred<ApiResponse>
) {
    suspend fun invokeSuspend(): ApiResponse =
        withTimeout(3000) {
            ClutchLoyaltyResponseCoroutine(responseDeferred).invokeSuspend()
        }
}
