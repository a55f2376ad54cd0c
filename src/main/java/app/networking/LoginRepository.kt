/*
 * Runs the account calls against the backend and wraps each outcome in Result. login and
 * refreshUserData hand the returned account JSON to setLoggedInUser, which saves it through
 * UserRepository as the single logged-in local user. The other calls only need the request to
 * succeed, which the call helper checks. The server's error number is the exception's message,
 * while ApiResultError.message prefers the cause's description.
 */
package app.networking

import android.app.Application
import app.model.HomeStore
import app.model.Result
import app.model.Rewards
import app.model.User

/**
 * The e-mail account: login, register, link a new or an existing loyalty card, refresh, reset and change the
 * password. A failed call gives ApiResultError whose exception message is the server's error number.
 */
class LoginRepository {
    internal val userRepository = UserRepository.getInstance()

    /**
     * The typed password goes into the saved user together with the account JSON.
     */
    suspend fun login(application: Application, email: String, password: String): Result<User> = try {
        Result.ApiResultSuccess(setLoggedInUser(this, application, ApiClient.body(ApiClient.service(application).login(email, password)), password))
    } catch (e: Exception) {
        Result.ApiResultError(e)
    }

    /**
     * Uses service() with no context; if ApiClient has not built the service yet, the null context
     * throws inside call and comes back as ApiResultError.
     */
    suspend fun registerUser(email: String, password: String): Result<Boolean> =
        call { ApiClient.service().register(email, password) }

    suspend fun linkNewCard(email: String, firstName: String, lastName: String, phone: String): Result<Boolean> =
        call { ApiClient.service().linkNewCard(email, firstName, lastName, phone) }

    /**
     * The number of the loyalty card of a phone number, "" when there is none.
     */
    suspend fun getCustomerLoyaltyByPhone(phone: String): String = try {
        // Any failure, including a timeout, also gives "", the same answer as no card.
        ApiClient.body(ApiClient.service().getCardId(phone))
    } catch (e: Exception) {
        ""
    }

    suspend fun linkExistingCard(email: String, card: String, firstName: String, phone: String): Result<Boolean> =
        call { ApiClient.service().linkCard(email, card, firstName, phone) }

    suspend fun resetPassword(email: String): Result<Boolean> = call { ApiClient.service().resetPassword(email) }

    suspend fun changePassword(email: String, oldPassword: String, newPassword: String): Result<Boolean> =
        call { ApiClient.service().changePassword(email, oldPassword, newPassword) }

    /**
     * Reads the user's account again and saves it, with its card and points, on the local user.
     */
    suspend fun refreshUserData(application: Application, user: User): Result<User> = try {
        // Keeps the stored password, since only the e-mail is sent to refresh.
        Result.ApiResultSuccess(setLoggedInUser(this, application, ApiClient.body(ApiClient.service(application).refreshAccount(user.email)), user.password))
    } catch (e: Exception) {
        Result.ApiResultError(e)
    }

    /**
     * Shared by the calls that return no data: any body, even an empty one, counts as success and
     * is discarded, and every exception becomes ApiResultError.
     */
    private suspend fun call(request: () -> kotlinx.coroutines.Deferred<ApiResponse>): Result<Boolean> = try {
        ApiClient.body(request())
        Result.ApiResultSuccess(true)
    } catch (e: Exception) {
        Result.ApiResultError(e)
    }

    companion object {
        @JvmField
        var instance: LoginRepository = LoginRepository()

        @JvmField
        val lock = Any()

        @JvmStatic
        fun getInstance(): LoginRepository = instance

        /**
         * Saves the account as the logged-in user: the local row with its e-mail keeps its home store, and any
         * other logged-in row is logged out.
         */
        @JvmStatic
        suspend fun setLoggedInUser(repository: LoginRepository, application: Application?, json: String?, password: String?): User {
            val userRepository = repository.userRepository
            val application = application!!
            @Suppress("UNCHECKED_CAST")
            val account = ApiClient.moshi.adapter(Map::class.java).fromJson(json!!) as Map<String, Any?>
            // The e-mail is required: a missing one throws before anything is written.
            val email = account["email"] as String
            val existing = userRepository.getUserByEmail(application, email)
            // Only one row may stay logged in, so every other logged-in row is logged out. When no
            // stored row has this e-mail, existing is null and that means every logged-in row.
            for (other in userRepository.getUsersList(application)) {
                if (other.isLoggedIn == true && other.userId != existing?.userId) {
                    other.isLoggedIn = false
                    userRepository.updateUser(application, other)
                }
            }
            // An existing row keeps its userId, userSettings, foodlandLoyaltyCard and currLatLng.
            // A new user takes the server's userId and HomeStore(null, false), and rewards always
            // come from the server.
            val user = User(existing?.userId ?: account["userId"] as String, account["firstName"] as String?,
                account["lastName"] as String?, email, account["phone"] as String?, password,
                account["isEmployee"] as Boolean?, true, existing?.userSettings ?: HomeStore(null, false),
                existing?.foodlandLoyaltyCard, ApiClient.adapter(Rewards::class.java).fromJsonValue(account["rewards"]),
                existing?.currLatLng)
            if (existing == null) userRepository.insertUser(application, user) else userRepository.updateUser(application, user)
            return user
        }
    }
}
