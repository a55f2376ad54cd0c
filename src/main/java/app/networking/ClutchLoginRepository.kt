package app.networking

import android.app.Application
import app.model.HomeStore
import app.model.User
import fe.g0_2
import java.util.UUID
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class ClutchLoginRepository {

    suspend fun refreshUserData(application: Application, user: User) =
        getUserDao().updateUser(application, user)

    suspend fun enrollUserDispatch(application: Application, user: User, userId: String, firstName: String, lastName: String, email: String, phone: String) =
        withContext(Dispatchers.IO) {
            // Runs on the IO dispatcher and throws NullPointerException if the local update yields
            // null.
            updateLocalUser(application, user, userId, firstName, lastName, email, phone)!!
        }

    suspend fun enrollUserResponse(response: Deferred<g0_2>): g0_2? {
        // Waits at most 3000 ms, then throws TimeoutCancellationException instead of returning
        // null.
        return withTimeout(3000) { response.await() }
    }

    suspend fun getUserByName(application: Application, firstName: String, lastName: String): User {
        // Throws NullPointerException when no user matches the given names.
        return getUserDao().getUserByName(application, firstName, lastName)!!
    }

    /**
     * Returns whatever setLoggedInUser returns, which may be null.
     */
    suspend fun login(application: Application, card: com.telvobex.model.LoyaltyCard, email: String): User? {
        return setLoggedInUser(application, card, email)
    }

    suspend fun loginWithUuidHandler(application: Application, card: com.telvobex.model.LoyaltyCard, phone: String, lastName: String): User? {
        // A fresh random id is made on every call, so each call creates a user with a new id.
        var uuidId = UUID.randomUUID().toString()
        // The card must carry a customer and brand demographics, or this throws.
        val customer = card.customer!!
        var firstName = customer.firstName?.lowercase()
        // The card's last name wins and is lowercased. The passed lastName is used unchanged only
        // when the card has none.
        var last_name = customer.lastName?.lowercase() ?: lastName
        var userEmail = customer.email?.lowercase()
        val isEmployee = isEmployee(card.brandDemographics!!)
        return createNewUser(
            application,
            uuidId,
            HomeStore(null, false),
            firstName,
            last_name,
            phone,
            userEmail,
            isEmployee,
            toUserData(card)
        )
    }

    suspend fun enrollUser(email: String) {
        sendCustomerCheck(email, true)
    }

    // Lazily creates the shared UserRepository instance.
    class UserRepositoryProvider : () -> UserRepository {
        override fun invoke(): UserRepository {
            if (UserRepository.instance == null) {
                synchronized(UserRepository.Companion) {
                    UserRepository.instance = UserRepository()
                }
            }
            return UserRepository.instance!!
        }
    }

    // Lazily creates the shared ValleRixRepository instance.
    class ValleRixRepositoryProvider : () -> ValleRixRepository {
        override fun invoke(): ValleRixRepository {
            if (ValleRixRepository.instance == null) {
                synchronized(ValleRixRepository.Companion) {
                    ValleRixRepository.instance = ValleRixRepository()
                }
            }
            return ValleRixRepository.instance!!
        }
    }

    // Lazily creates the shared MessageRepository instance.
    class MessageRepositoryProvider : () -> MessageRepository {
        override fun invoke(): MessageRepository {
            if (MessageRepository.instance == null) {
                synchronized(MessageRepository.Companion) {
                    MessageRepository.instance = MessageRepository()
                }
            }
            return MessageRepository.instance!!
        }
    }
}
