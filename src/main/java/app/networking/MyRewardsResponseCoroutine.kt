/*
 * Awaits the deferred API response and returns only its body, typed as Any?.
 */
package app.networking

import kotlinx.coroutines.Deferred

internal class MyRewardsResponseCoroutine(private val responseDeferred: Deferred<ApiResponse>) {
    suspend fun invokeSuspend(): Any? {
        return responseDeferred.await().body()
    }
}
