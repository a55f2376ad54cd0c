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
    }

    @After
    fun stopServer() {
        server.stop()
        FoodlandRoomDatabase.getInstance(app, CoroutineScope(Dispatchers.IO)).close()
        FoodlandRoomDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun messagesAreFetchedStoredAndCountedUntilRead() = runBlocking {
        val messages = MessageRepository.getInstance()
        assertEquals(3, messages.refreshMessageData(app, null, null).size)
        assertEquals(3, messages.getMessageStatus(app))
        messages.updateMessage(app, messages.getMessages(app).first().copy(status = true))
        messages.refreshMessageData(app, null, null)
        assertEquals(2, messages.getMessageStatus(app))
    }

    @Test
    fun storesRecipesAndCatalogueAreFetchedAndKeptForOffline() = runBlocking {
        val stores = LocationRepository.getInstance().getStoreLocations(app, null)
        assertEquals(listOf("Kailua", "Ala Moana"), stores.map { it.storeName })
        assertEquals(2, RecipesRepository.getInstance().getRecipes(app).size)
        val catalogue = ValleRixRepository.getInstance()
        assertEquals(2, catalogue.getValleRix(app, false, true).size)
        assertEquals(3, catalogue.getValleRix(app, true, true).size)

        server.stop()
        assertEquals(stores.toSet(), LocationRepository.getInstance().getStoreLocations(app, null).toSet())
        assertEquals(3, catalogue.getValleRix(app, true, false).size)
    }

    @Test
    fun loyaltyLoginFindsTheCardByPhoneAndChecksTheLastName() = runBlocking {
        val clutch = ClutchLoginRepository.getInstance()
        val result = clutch.login(app, "kahale", "(808) 555-0100") as Result.Success
        assertEquals(true, result.data.isLoggedIn)
        assertEquals(1250.0, result.data.foodlandLoyaltyCard.points!!, 0.0)
        assertEquals(result.data, UserRepository.getInstance().getLoggedInOrDefaultUser(app))

        clutch.logoutUser(app)
        val again = clutch.login(app, "Kahale", "5550100") as Result.Success
        assertEquals(result.data.userId, again.data.userId)

        assertTrue(clutch.login(app, "Lee", "8085550100") is Result.Error)
        assertEquals(Result.Error(null), clutch.login(app, "Kahale", "8080000000"))
    }

    @Test
    fun enrolmentMarksTheCardEnrolledOrReturnsTheServersText() = runBlocking {
        val clutch = ClutchLoginRepository.getInstance()
        val user = UserRepository.getInstance().getDefaultUser(app)
        val enrolled = clutch.enrollUser(app, user, "40005550000", "Akana", "Noe", "2 / 14 ", "96744",
            "8085550123", "noe@example.com") as Result.ApiResultSuccess
        assertEquals(true, enrolled.data.foodlandLoyaltyCard.isEnrolled)
        assertEquals("Noe", UserRepository.getInstance().getLoggedInOrDefaultUser(app).firstName)

        val failed = clutch.enrollUser(app, user, "40005550000", "Akana", "Noe", "2 / 14 ", "96744",
            "8080000000", "noe@example.com") as Result.ApiResultError
        assertTrue(failed.message!!.startsWith("Enrollment Error"))
    }
}
