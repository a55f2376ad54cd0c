/*
 * Waits up to 3000 ms on the IO dispatcher for a deferred API response and parses it into a
 * loyalty card through the repository. The card is stored in the shared Ref, and the caller reads
 * it after this returns. Parse failures are logged rather than rethrown.
 */
package app.networking

import com.telvobex.model.LoyaltyCard
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ============================================================================
// Coroutine for fetching Clutch Loyalty Card
// ============================================================================
internal class ClutchLoyaltyCoroutine(
    private val result: Ref.ObjectRef<LoyaltyCard?>,
    private val repository: ClutchLoginRepository,
    private val responseDeferred: Deferred<ApiResponse>
) {
    suspend fun invokeSuspend() {
        // A timeout or a failure of the deferred is thrown here, outside the try block, so it
        // reaches the caller instead of being logged.
        val response = withContext(Dispatchers.IO) {
            ClutchLoyaltyTimeoutCoroutine(
                responseDeferred
            ).invokeSuspend()
        }
        if (response != null) {
            try {
                // If parsing throws, result.element keeps the value it had before.
                result.element = ClutchLoginRepository.parseLoyaltyCard(repository,response)
            } catch (e: Exception) {
                // Only a message exactly equal to this text is logged at warn level. Every other
                // exception is logged at error level.
                if (e.message == "Job was cancelled") {
                    repository.logger.writeLog(
                        e = e, methodNames = arrayOf("Root Function: fetchUserDataFromClutch"),
                        tag = "Clutch Login Repo", levels = arrayOf("warn")
                    )
                } else {
                    repository.logger.writeLog(
                        e = e, methodNames = arrayOf("Root Function: fetchUserDataFromClutch"),
                        tag = "Clutch Login Repo", levels = arrayOf("error")
                    )
                }
            }
        }
    }
}
