/*
 * Runs Robolectric tests on the local Room store and the network monitor. They cover the user
 * repository's choice between the default and the logged-in user, a write and read-back through
 * each DAO, null user columns, and network callbacks reaching the monitor's LiveData. The database
 * singleton is fetched when each test instance is built. It is closed and cleared after every
 * test, so the next test opens a fresh one.
 */
package app.networking

import android.app.Application
import app.model.FoodlandLoyaltyCard
import app.model.HomeStore
import app.model.Rewards
import app.model.SettingsItem
import app.model.User
import com.telvobex.localDB.FoodlandRoomDatabase
import com.telvobex.model.FoodlandMessage
import com.telvobex.model.LatLng
import com.telvobex.model.LoyaltyReward
import com.telvobex.model.MyReward
import com.telvobex.model.Recipe
import com.telvobex.model.StoreLocation
import com.telvobex.model.StoreService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class LocalDataTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val db = FoodlandRoomDatabase.getInstance(app, CoroutineScope(Dispatchers.IO))
    private val repository = UserRepository.getInstance()

    @After
    fun closeDatabase() {
        db.close()
        // the next test's application has a new data directory: let the app open its database anew
        FoodlandRoomDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun defaultUserIsCreatedOnFirstUseAndLoggedInUserWinsAfterwards() = runBlocking {
        // The first call inserts a default user who is not logged in. Later calls return that same
        // row, so only one user exists.
        val default = repository.getDefaultUser(app)
        assertEquals("default", default.firstName)
        assertEquals(false, default.isLoggedIn)
        assertEquals(default, repository.getLoggedInOrDefaultUser(app))
        assertEquals(1, db.getUserDao().getAllUsers().size)

        val card = FoodlandLoyaltyCard("set", "4000123", "7", 1250.0, "C-1", 2, true, "demo", "1990-04-01")
        val rewards = Rewards("r1", "4000123", "7", 1250.0, 0.0, 25.0, 3000.0, 1750.0, 800.0, 200.0,
            "2", "2026-11-01", "cashier", "2026-10-01", "12", "true")
        val user = User("u-1", "Lani", "Kahale", "lani@example.com", "8085550100", "pw", false, true,
            HomeStore(12, true), card, rewards, LatLng(21.3, -157.8))
        repository.insertUser(app, user)
        // A logged-in user is preferred over the default one.
        assertEquals(user, repository.getLoggedInOrDefaultUser(app))
        assertEquals(user, repository.getUserByName(app, "Lani", "Kahale"))

        user.isLoggedIn = false
        repository.updateUser(app, user)
        // Once no user is logged in, the default user is returned again.
        assertEquals("default", repository.getLoggedInOrDefaultUser(app).firstName)
        repository.deleteUser(app, user)
        // After deletion, a lookup by surname with a null first name finds nothing.
        assertNull(repository.getUserByName(app, null, "Kahale"))
    }

    @Test
    fun eachTableStoresAndReadsBackARow() = runBlocking {
        val message = FoodlandMessage(5, "Sale", "Half off", "2026-12-01", "2026-12-31", null, "promo",
            null, null, "true", null, userId = "u-1")
        db.getMessageDao().insertMessage(message)
        assertEquals(listOf(message), db.getMessageDao().getMessagesByUser("u-1"))
        // Updating with a copy replaces the stored row; the table still holds a single message,
        // now with status true.
        db.getMessageDao().updateMessage(message.copy(status = true))
        assertTrue(db.getMessageDao().getAllMessages().single().status)
        db.getMessageDao().deleteMessage(message)
        assertTrue(db.getMessageDao().getAllMessages().isEmpty())

        // The lists of hours and services are stored with the store and read back equal.
        val store = StoreLocation(12, "Kailua", "12", "1 Main St", "8085550112",
            listOf("Mon 7-22", "Tue 7-22"), 21.39, -157.74, listOf(StoreService(1, "Pharmacy")), null)
        db.getStoreLocationDao().insertStoreLocation(store)
        assertEquals(listOf(store), db.getStoreLocationDao().getAllStoreLocations())
        db.getStoreLocationDao().clearStoreLocations()
        assertTrue(db.getStoreLocationDao().getAllStoreLocations().isEmpty())

        val recipe = Recipe("9", "Poke", "Fresh", "4", "Ahi", "Mix", null, null, "/img", "poke.jpg")
        db.getRecipeDao().insertRecipe(recipe)
        assertEquals(listOf(recipe), db.getRecipeDao().getAllRecipes())

        val myReward = MyReward("Free coffee", "2027-01-31", 1, 4001L)
        db.getMyRewardDao().insertReward(myReward)
        assertEquals(listOf(myReward), db.getMyRewardDao().getAllRewards())
        db.getMyRewardDao().deleteReward(myReward)
        assertTrue(db.getMyRewardDao().getAllRewards().isEmpty())

        val catalogue = LoyaltyReward(7, "X7", "Free bag", 250, 1, "item", "2026-01-01", "2027-01-01")
        db.getLoyaltyRewardDao().insertReward(catalogue)
        assertEquals(listOf(catalogue), db.getLoyaltyRewardDao().getAllRewards())

        val setting = SettingsItem(3, false, "Privacy", "Read", "<p>body</p>", 8)
        db.getSettingDao().insertSetting(setting)
        assertEquals(listOf(setting), db.getSettingDao().getAllSettings())

        // The weekly ad row goes in through raw SQL and is read back through the DAO.
        db.openHelper.writableDatabase.execSQL(
            "INSERT INTO tbl_weeklyad (storeId, endDate, imageFileName) VALUES (?, ?, ?)",
            arrayOf("12", "2026-12-01", "ad1.png"))
        assertEquals("ad1.png", db.getWeeklyAdDao().getAllWeeklyAds().single().imageFileName)
    }

    @Test
    fun userWithoutLocationOrSettingsReadsBackWithNulls() = runBlocking {
        // Only the id, names and logged-in flag are set; everything else is null.
        val user = User("u-2", "Kai", "Lee", null, null, null, null, false, null, null, null, null)
        db.getUserDao().insertUser(user)
        val read = db.getUserDao().getAllUsers().single()
        assertNull(read.currLatLng)
        assertNull(read.userSettings)
        // isLoggedIn reads back as false, not null.
        assertFalse(read.isLoggedIn!!)
    }

    @Test
    fun networkMonitorTellsWhenTheNetworkComesAndGoes() {
        // Under Robolectric the network starts out available.
        val monitor = NetworkMonitor.getInstance(app)
        assertTrue(monitor.isNetworkAvailable())
        monitor.onLost(ShadowNetwork.newInstance(1))
        // The monitor's updates are delivered on the main looper, so it is idled before the value
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, monitor.networkLiveData.value)
        monitor.onAvailable(ShadowNetwork.newInstance(1))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, monitor.networkLiveData.value)
    }
}
