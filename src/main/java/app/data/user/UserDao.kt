/*
 * Suspend storage calls for users; the single-row lookups return User?, so each caller must handle
 * no match, and getUserByName accepts null for either name.
 */
package app.data.user

import app.model.User

/**
 * Every method here takes or returns User objects. The single-row lookups take an e-mail, a last
 * name, or a first and last name.
 */
interface UserDao {

    suspend fun insertUser(user: User)
    suspend fun updateUser(user: User)
    suspend fun deleteUser(user: User)
    suspend fun getAllUsers(): List<User>
    suspend fun getUserByEmail(email: String): User?
    suspend fun getUserByName(firstName: String?, lastName: String?): User?

    suspend fun getUserByLastName(lastName: String): User?
}
