/*
 * Looks up a user by first and last name, requiring that a user is found.
 */
package app.networking

import android.app.Application

internal class ClutchSetLoggedInUserSaveCoroutine(
    private val repository: ClutchLoginRepository,
    private val application: Application,
    private val firstName: String,
    private val lastName: String
) {
    suspend fun invokeSuspend(): Any? {
        // A null lookup result throws NullPointerException here instead of being returned.
        return repository.userRepository.getUserByName(application, firstName, lastName)!!
    }
}
