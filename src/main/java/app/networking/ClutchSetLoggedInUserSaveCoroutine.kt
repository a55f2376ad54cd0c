package app.networking

import android.app.Application

internal class ClutchSetLoggedInUserSaveCoroutine(
    private val repository: ClutchLoginRepository,
    private val application: Application,
    private val userName: String,
    private val userEmail: String
) {
    suspend fun invokeSuspend(): Any? {
        // Throws NullPointerException when getUserByName returns null, unlike
        // ClutchExistingUserCoroutine.
        return repository.userDao.getUserByName(application, userName, userEmail)!!
    }
}
