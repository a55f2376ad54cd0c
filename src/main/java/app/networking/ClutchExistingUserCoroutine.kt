package app.networking

import android.app.Application

// ============================================================================
// Coroutine for fetching existing user from DAO
// ============================================================================
internal class ClutchExistingUserCoroutine(
    private val repository: ClutchLoginRepository,
    private val application: Application,
    private val userName: String,
    private val userEmail: String
) {
    suspend fun invokeSuspend() : Any? {
        // Passes through getUserByName's result, including null, where
        // ClutchSetLoggedInUserSaveCoroutine throws instead.
        return repository.userDao.getUserByName(application, userName,userEmail)
    }
}
