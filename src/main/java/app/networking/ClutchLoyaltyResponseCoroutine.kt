/*
 * Suspends until the deferred API response completes and returns it, rethrowing any failure of the
 * deferred.
 */
package app.networking

import kotlinx.coroutines.Deferred

internal class ClutchLoyaltyResponseCoroutine(
    private val responseDeferred: Deferred<ApiResponse>
) {
    suspend fun invokeSuspend(): ApiResponse {
        return responseDeferred.await()
    }

}
