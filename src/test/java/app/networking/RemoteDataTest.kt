/*
 * Runs Robolectric tests of the network repositories against a local server. The server listens on
 * the port taken from the api_base_url resource, so the client's configured base URL reaches it.
 * Before each test the server starts and the API client service is built. Afterwards the server
 * stops and the database singleton is closed and cleared. Some tests stop the server partway
 * through to show a repository answering from what it has already stored.
 */
package app.networking

import android.app.Application
import android.net.Uri
import app.model.Result
import com.telvobex.R
import com.telvobex.localDB.FoodlandRoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StandInServer

@RunWith(RobolectricTestRunner::class)
class RemoteDataTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start(Uri.parse(app.getString(R.string.api_base_url)).port)
        // The service is built after the server is up and before any repository call.
        ApiClient.service(app)
    }

    @After
    fun stopServer() {
        server.stop()
        // This closes the database the repositories opened; clearing INSTANCE makes the next test
        // reopen it.
        FoodlandRoomDatabase.getInstance(app, CoroutineScope(Dispatchers.IO)).close()
        FoodlandRoomDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun messagesAreFetchedStoredAndCountedUntilRead() = runBlocking {
        val messages = MessageRepository.getInstance()
        // The refresh returns the server's three messages and stores them, all unread.
        assertEquals(3, messages.refreshMessageData(app, null, null).size)
        assertEquals(3, messages.getUnreadMessageCount(app))
        // Marking one message read locally survives the next refresh, so the unread count drops to
        // 2.
        messages.updateMessage(app, messages.getMessages(app).first().copy(status = true))
        messages.refreshMessageData(app, null, null)
        assertEquals(2, messages.getUnreadMessageCount(app))
    }

    @Test
    fun storesRecipesAndCatalogueAreFetchedAndKeptForOffline() = runBlocking {
        val stores = LocationRepository.getInstance().getStoreLocations(app, null)
        // The stores come back in the order the server sent them.
        assertEquals(listOf("Kailua", "Ala Moana"), stores.map { it.storeName })
        assertEquals(2, RecipesRepository.getInstance().getRecipes(app).size)
        val catalogue = ValleRixRepository.getInstance()
        // The two flags change the result: 2 items with false/true and 3 with true/true.
        assertEquals(2, catalogue.getValleRix(app, false, true).size)
        assertEquals(3, catalogue.getValleRix(app, true, true).size)

        // With the server down, the stores and the three catalogue items come from the database.
        // The stores are compared as sets, so their order is not checked.
        server.stop()
        assertEquals(stores.toSet(), LocationRepository.getInstance().getStoreLocations(app, null).toSet())
        assertEquals(3, catalogue.getValleRix(app, true, false).size)
    }

    @Test
    fun loyaltyLoginFindsTheCardByPhoneAndChecksTheLastName() = runBlocking {
        val clutch = ClutchLoginRepository.getInstance()
        // A phone number written with punctuation is accepted. Login stores the returned user as
        // the logged-in one.
        val result = clutch.login(app, "kahale", "(808) 555-0100") as Result.ApiResultSuccess
        assertEquals(true, result.data.isLoggedIn)
        assertEquals(1250.0, result.data.foodlandLoyaltyCard.points!!, 0.0)
        assertEquals(result.data, UserRepository.getInstance().getLoggedInOrDefaultUser(app))

        clutch.logoutUser(app)
        // After logout, a capitalised surname and only the last seven phone digits find the same
        // user id.
        val again = clutch.login(app, "Kahale", "5550100") as Result.ApiResultSuccess
        assertEquals(result.data.userId, again.data.userId)

        // A wrong surname or an unknown phone gives an error, and the unknown-phone error carries
        // no message.
        assertTrue(clutch.login(app, "Lee", "8085550100") is Result.ApiResultError)
        assertEquals(null, (clutch.login(app, "Kahale", "8080000000") as Result.ApiResultError).message)
    }

    @Test
    fun enrolmentMarksTheCardEnrolledOrReturnsTheServersText() = runBlocking {
        val clutch = ClutchLoginRepository.getInstance()
        val user = UserRepository.getInstance().getDefaultUser(app)
        // On success the card is marked enrolled and the user with the given first name becomes
        // the logged-in one.
        val enrolled = clutch.enrollUser(app, user, "40005550000", "Akana", "Noe", "2 / 14 ", "96744",
            "8085550123", "noe@example.com") as Result.ApiResultSuccess
        assertEquals(true, enrolled.data.foodlandLoyaltyCard.isEnrolled)
        assertEquals("Noe", UserRepository.getInstance().getLoggedInOrDefaultUser(app).firstName)

        val failed = clutch.enrollUser(app, user, "40005550000", "Akana", "Noe", "2 / 14 ", "96744",
            "8080000000", "noe@example.com") as Result.ApiResultError
        // On failure the message holds the server's text.
        assertTrue(failed.message!!.startsWith("Enrollment Error"))
    }

    @Test
    fun emailAccountLogsInRegistersAndLinksCards() = runBlocking {
        val login = LoginRepository.getInstance()
        // Failures come back as ApiResultError with a code string as the exception message: "-1"
        // for this wrong password, "-2" below for an email that is already registered.
        assertEquals("-1", (login.login(app, "lani@example.com", "wrong") as Result.ApiResultError).exception.message)
        val lani = (login.login(app, "lani@example.com", "aloha123") as Result.ApiResultSuccess).data
        assertEquals("2", lani.rewards.awardQuantity)
        assertEquals(lani, UserRepository.getInstance().getLoggedInOrDefaultUser(app))

        assertEquals("-2", (login.registerUser("lani@example.com", "x") as Result.ApiResultError).exception.message)
        assertTrue(login.registerUser("noe@example.com", "secret") is Result.ApiResultSuccess)
        assertEquals("-4", (login.linkNewCard("noe@example.com", "Noe", "Kahale", "8085550123")
            as Result.ApiResultError).exception.message)
        assertTrue(login.linkNewCard("noe@example.com", "Noe", "Akana", "8085550123") is Result.ApiResultSuccess)
        val noe = (login.login(app, "noe@example.com", "secret") as Result.ApiResultSuccess).data
        assertEquals("40005550000", noe.rewards.maikaiCardNo)
        // Logging in a second account leaves the earlier one stored but no longer logged in.
        assertEquals(false, UserRepository.getInstance().getUserByEmail(app, "lani@example.com")!!.isLoggedIn)

        // Linking an existing card by its looked-up id changes the card number, and
        // refreshUserData fetches that number along with the employee flag.
        val cardId = login.getCustomerLoyaltyByPhone("8085550199")
        assertTrue(login.linkExistingCard("noe@example.com", cardId, "", "") is Result.ApiResultSuccess)
        val refreshed = (login.refreshUserData(app, noe) as Result.ApiResultSuccess).data
        assertEquals("40007654321", refreshed.rewards.maikaiCardNo)
        assertEquals(true, refreshed.isEmployee)
    }

    @Test
    fun digitalRewardsAreFetchedAndRedeemedOnce() = runBlocking {
        val rewards = MyRewardsRepository()
        assertEquals(2, rewards.getUserMyRewards(app, "lani@example.com", true).size)
        // A reward redeems only once: the second attempt fails, and the redeemed item leaves the
        // list, which keeps only 4002.
        assertTrue(rewards.redeemReward("1", "40001234567", "4001") is Result.ApiResultSuccess)
        assertTrue(rewards.redeemReward("1", "40001234567", "4001") is Result.ApiResultError)
        assertEquals(listOf(4002L), rewards.getUserMyRewards(app, "lani@example.com", true).map { it.plu })

        server.stop()
        // With the server down, the stored list is returned, holding the one reward left.
        assertEquals(1, rewards.getUserMyRewards(app, "lani@example.com", true).size)
    }

    @Test
    fun pushOptInAndItemPrices() = runBlocking {
        // Opting in and opting out of push notifications each return true.
        assertTrue(SettingsRepository.getInstance().enablePushNotifications("contact", "token", "40001234567", 12))
        assertTrue(SettingsRepository.getInstance().disablePushNotifications("contact", "token"))
        val scan = ScanItemRepository()
        // The same item has a current price at store "12", but store "7" yields null.
        assertEquals("12.99", scan.fetchItem("0001234567", "12")!!.currentPrice)
        assertEquals(null, scan.fetchItem("0001234567", "7"))
    }
}
