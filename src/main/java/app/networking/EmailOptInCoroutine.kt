/*
 * Awaits a pending email opt-in response, giving up after 3000 ms by throwing.
 */
package app.networking

import okhttp3.ResponseBody
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withTimeout

class EmailOptInCoroutine(private val response: Deferred<ResponseBody>) {
    suspend fun emailOptInResponse(): ResponseBody? {
        return withTimeout(3000) { response.await() }
    }
}
