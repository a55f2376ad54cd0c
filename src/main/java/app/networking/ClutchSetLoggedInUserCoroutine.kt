/*
 * Inserts the given user through the login repository's user repository and returns the insert
 * result as Any?. It does not switch dispatcher, so the caller's context decides the thread.
 */
package app.networking

import android.app.Application
import app.model.User

// ============================================================================
// Coroutine for inserting user into DAO
// ============================================================================
internal class ClutchSetLoggedInUserCoroutine (
    private val repository: ClutchLoginRepository,
    private val application: Application,
    private val user: User
) {
    suspend fun invokeSuspend() : Any? {
        return repository.userRepository.insertUser(application,user)
    }
}
