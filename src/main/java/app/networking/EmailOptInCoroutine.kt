package app.networking

import okhttp3.ResponseBody as g0_2
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withTimeout

class EmailOptInCoroutine(private val response: Deferred<g0_2>) {
    suspend fun emailOptInResponse(): g0_2? {
        // Throws TimeoutCancellationException if no response arrives within 3000 ms.
        return withTimeout(3000) { response.await() }
    }
}
