/*
 * Looks up a user by first and last name through the login repository's user repository and
 * returns whatever that lookup yields, untyped.
 */
package app.networking

import android.app.Application

// ============================================================================
// Coroutine for fetching existing user from the user repository
// ============================================================================
internal class ClutchExistingUserCoroutine(
    private val repository: ClutchLoginRepository,
    private val application: Application,
    private val firstName: String,
    private val lastName: String
) {
    suspend fun invokeSuspend() : Any? {
        // The result is typed Any?, so callers must cast it back.
        return repository.userRepository.getUserByName(application, firstName,lastName)
    }
}
