/*
 * Looks up a loyalty card by phone through ApiClient, checks it against a last name, and turns it
 * into the app's FoodlandLoyaltyCard on a User that UserRepository saves. Phone login fetches the
 * card and matches the last name. It then either marks an earlier user as logged in or builds a
 * new User with a random UUID and hands it to ClutchSetLoggedInUserCoroutine. Enrolment posts the
 * form, parses the returned card and rewrites the local user on the IO dispatcher. The companion
 * holds one shared instance, and its static helpers unwrap nullable arguments with !! before
 * calling the instance methods.
 */
package app.networking

import android.app.Application
import app.logging.ReportLogger
import app.model.FoodlandLoyaltyCard
import app.model.HomeStore
import app.model.Result
import app.model.User
import com.telvobex.model.LoyaltyCard
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import java.util.UUID
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class ClutchLoginRepository {

    @JvmField
    val userRepository: UserRepository = UserRepository.getInstance()

    /**
     * Reuses ReportLogger.instance when it is set; otherwise creates a logger and stores it as the
     * shared instance.
     */
    val logger: ReportLogger = ReportLogger.instance ?: ReportLogger().also { ReportLogger.instance = it }

    /**
     * Reads the user's card again by the user's phone and saves it on the user.
     */
    suspend fun refreshUserData(application: Application, user: User): Result<User> = try {
        // The service is requested with the application before getClutchLoyaltyData runs, because
        // that helper calls ApiClient.service() without one.
        ApiClient.service(application)
        // A user with no phone, or a phone with no card found, keeps the old card but is still
        // saved and returned as a success.
        user.phone?.let { phone -> getClutchLoyaltyData(this, phone)?.let { user.foodlandLoyaltyCard = toUserData(it) } }
        userRepository.updateUser(application, user)
        Result.ApiResultSuccess(user)
    } catch (e: Exception) {
        // Any exception from the lookup or the save ends here, and the user is then not returned.
        Result.ApiResultError(e)
    }

    suspend fun enrollUserDispatch(application: Application, user: User, userId: String, firstName: String, lastName: String, email: String, phone: String) =
        withContext(Dispatchers.IO) {
            // updateLocalUser returns null when the save is not an ApiResultSuccess. The !! turns
            // that into a NullPointerException, which enrollUser's catch reports as
            // ApiResultError.
            updateLocalUser(application, user, userId, firstName, lastName, email, phone)!!
        }

    suspend fun enrollUserResponse(response: Deferred<ResponseBody>): ResponseBody? {
        // Waits at most 3000 ms; on a timeout withTimeout throws TimeoutCancellationException
        // instead of returning null.
        return withTimeout(3000) { response.await() }
    }

    suspend fun getUserByName(application: Application, firstName: String, lastName: String): User {
        // Throws NullPointerException when the repository returns null for these names.
        return userRepository.getUserByName(application, firstName, lastName)!!
    }

    suspend fun login(application: Application, card: com.telvobex.model.LoyaltyCard, email: String): User? {
        return setLoggedInUser(application, card, email)
    }

    suspend fun createUserFromCard(application: Application, card: com.telvobex.model.LoyaltyCard, phone: String, lastName: String): User? {
        // Each call gets a fresh random id, so two calls for the same card give two distinct
        // users.
        var uuidId = UUID.randomUUID().toString()
        // The card must have a customer and brandDemographics, or !! throws; setLoggedInUser
        // instead treats missing demographics as "".
        val customer = card.customer!!
        var firstName = customer.firstName?.lowercase()
        // The card's last name wins, and the argument is used only when the card has none; names
        // and email are lowercased here but not in setLoggedInUser.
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
        // Sends optIn = true and discards the response body.
        sendEmailOptIn(email, true)
    }

    /**
     * Logs in with the last name and phone of a loyalty card: the card's customer must have that last name.
     * The user is saved as the logged-in user, reusing the row of an earlier login by the same customer.
     */
    suspend fun login(application: Application, lastName: String, phone: String): Result<User> {
        ApiClient.service(application)
        val card = try {
            // A failed request returns its exception at once; a null card gives an ApiResultError
            // with an empty Exception.
            getClutchLoyaltyData(this, phone)
        } catch (e: Exception) {
            return Result.ApiResultError(e)
        } ?: return Result.ApiResultError(Exception())
        // Trims the input and ignores case, so " smith " matches "Smith". A card with no customer
        // or no last name never matches, since equals against null is false.
        if (!lastName.trim().equals(card.customer?.lastName, ignoreCase = true)) {
            return Result.ApiResultError(Exception("The last name doesn't match the card of this phone number."))
        }
        // The first name falls back to "". The !! on the last name cannot throw here, because the
        // check above already returned when it was null.
        val existing = ClutchExistingUserCoroutine(this, application, card.customer?.firstName?.lowercase() ?: "",
            card.customer!!.lastName!!.lowercase()).invokeSuspend() as User?
        if (existing != null) {
            // The card is refreshed from the new lookup; the existing user is returned whatever
            // updateUser reports.
            existing.isLoggedIn = true
            existing.foodlandLoyaltyCard = toUserData(card)
            userRepository.updateUser(application, existing)
            return Result.ApiResultSuccess(existing)
        }
        // Passes the typed last name, but createUserFromCard uses it only if the card lacks one.
        return createUserFromCard(application, card, phone, lastName)?.let { Result.ApiResultSuccess(it) }
            ?: Result.ApiResultError(Exception())
    }

    /**
     * Enrols the card with the form's details, then saves them and the enrolled card on the user.
     */
    suspend fun enrollUser(application: Application, user: User, cardNumber: String, lastName: String,
                           firstName: String, birthday: String, zipCode: String, phone: String,
                           email: String): Result<User> = try {
        // Keys are the request's field names; zipCode goes out as "postalCode".
        val enrollment = mapOf("cardNumber" to cardNumber, "lastName" to lastName, "firstName" to firstName,
            "birthday" to birthday, "postalCode" to zipCode, "phone" to phone, "email" to email)
        // A null parse result makes the !! throw, which the catch below turns into ApiResultError.
        val json = ApiClient.body(ApiClient.service(application).enroll(enrollment))
        user.foodlandLoyaltyCard = toUserData(ApiClient.adapter(LoyaltyCard::class.java).fromJson(json)!!)
        // Passes user.userId back in, so the rewritten user keeps its id.
        Result.ApiResultSuccess(enrollUserDispatch(application, user, user.userId, firstName, lastName, email, phone))
    } catch (e: Exception) {
        Result.ApiResultError(e)
    }

    suspend fun logoutUser(application: Application) {
        val user = userRepository.getLoggedInOrDefaultUser(application)
        // Only a user flagged true is saved again; a null flag is treated like false.
        if (user.isLoggedIn == true) {
            user.isLoggedIn = false
            userRepository.updateUser(application, user)
        }
    }

    suspend fun updateLocalUser(application: Application, user: User, userId: String, firstName: String,
                                lastName: String, email: String, phone: String): User? {
        // The form fields replace id, names, email and phone. Password, employee flag, settings,
        // card, rewards and location are copied from the old user.
        val updated = User(userId, firstName, lastName, email, phone, user.password, user.isEmployee, true,
            user.userSettings, user.foodlandLoyaltyCard, user.rewards, user.currLatLng)
        return if (userRepository.updateUser(application, updated) is Result.ApiResultSuccess) updated else null
    }

    suspend fun setLoggedInUser(application: Application, card: LoyaltyCard, email: String): User? {
        val customer = card.customer!!
        // A missing last name or phone becomes "", and missing demographics count as not an
        // employee.
        return createNewUser(application, UUID.randomUUID().toString(), HomeStore(null, false),
            customer.firstName, customer.lastName ?: "", customer.phone ?: "", email,
            isEmployee(card.brandDemographics ?: ""), toUserData(card))
    }

    suspend fun createNewUser(application: Application, userId: String, homeStore: HomeStore, firstName: String?,
                              lastName: String, phone: String, email: String?, isEmployee: Boolean,
                              loyaltyCard: FoodlandLoyaltyCard): User? {
        // Password, rewards and location start as null.
        val user = User(userId, firstName, lastName, email, phone, null, isEmployee, true, homeStore,
            loyaltyCard, null, null)
        // The coroutine's result is not read; the built user is returned regardless.
        ClutchSetLoggedInUserCoroutine(this, application, user).invokeSuspend()
        return user
    }

    /**
     * Substring match ignoring case: "Store EMPLOYEE" and "Employees" give true, "" gives false.
     */
    fun isEmployee(brandDemographics: String): Boolean = brandDemographics.contains("Employee", ignoreCase = true)

    /**
     * The card as the app keeps it on the user: its points are the sum of its balances.
     */
    fun toUserData(card: LoyaltyCard): FoodlandLoyaltyCard = FoodlandLoyaltyCard(
        card.cardSetId, card.customCardNumber, null, card.balances?.sumOf { it.amount ?: 0.0 },
        card.cardNumber, card.sequenceNr, card.isEnrolled, card.brandDemographics, card.customer?.birthday
    )

    suspend fun sendEmailOptIn(cardNumber: String?, optIn: Boolean) = emailOptIn(this, cardNumber, optIn)

    companion object {
        // A var, so it can be replaced; getInstance returns whatever is stored at call time.
        @JvmField
        var instance: ClutchLoginRepository = ClutchLoginRepository()

        @JvmStatic
        fun getInstance(): ClutchLoginRepository = instance

        @JvmStatic
        suspend fun emailOptIn(repository: ClutchLoginRepository, cardNumber: String?, optIn: Boolean) =
            EmailOptInCoroutine(ApiClient.service().emailOptIn(cardNumber, optIn)).emailOptInResponse()

        /**
         * The loyalty card of a phone number (7 or 10 digits); null when none was found.
         */
        @JvmStatic
        suspend fun getClutchLoyaltyData(repository: ClutchLoginRepository, phone: String?): LoyaltyCard? {
            // ClutchLoyaltyCoroutine is given this holder to fill; if it sets nothing, null is
            // returned. A null phone throws at phone!! before any request.
            val result = Ref.ObjectRef<LoyaltyCard?>()
            ClutchLoyaltyCoroutine(result, repository, ApiClient.service().getLoyaltyCard(phone!!)).invokeSuspend()
            return result.element
        }

        @JvmStatic
        suspend fun setLoggedInUser(repository: ClutchLoginRepository, application: Application?, card: LoyaltyCard?,
                                    email: String?): User? = repository.setLoggedInUser(application!!, card!!, email!!)

        @JvmStatic
        suspend fun updateUserAndEnrollmentStatus(repository: ClutchLoginRepository, application: Application?,
                                                  user: User?, userId: String?, firstName: String?, lastName: String?,
                                                  email: String?, phone: String?): User? =
            repository.updateLocalUser(application!!, user!!, userId!!, firstName!!, lastName!!, email!!, phone!!)

        /**
         * The card of a loyalty response.
         */
        @JvmStatic
        fun parseLoyaltyCard(repository: ClutchLoginRepository, response: ApiResponse): LoyaltyCard? =
            response.body()?.let { ApiClient.adapter(LoyaltyCard::class.java).fromJson(it) }
    }

    // Lazily creates the shared UserRepository instance.
    class UserRepositoryProvider : () -> UserRepository {
        /**
         * The second null check inside the lock stops two threads that both saw null from each
         * creating a repository.
         */
        override fun invoke(): UserRepository {
            if (UserRepository.instance == null) {
                synchronized(UserRepository.Companion) {
                    if (UserRepository.instance == null) UserRepository.instance = UserRepository()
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
