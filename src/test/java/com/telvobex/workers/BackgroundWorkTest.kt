/*
 * Runs the app's workers against a local server and the Room database, without the UI. Before each
 * test a server starts on the port of the API base URL and the default user is made. After each
 * test the server stops, the database closes and its INSTANCE field is cleared by reflection. run
 * drives a worker on its own thread while idling the main looper here, and the tests then check
 * what the worker wrote to the database or to the cache directory.
 */
package com.telvobex.workers

import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import app.model.Result
import app.networking.ClutchLoginRepository
import app.networking.UserRepository
import com.telvobex.R
import com.telvobex.localDB.FoodlandRoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer
import java.io.File
import java.time.LocalDate
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class BackgroundWorkTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val db = FoodlandRoomDatabase.getInstance(app, CoroutineScope(Dispatchers.IO))
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start(Uri.parse(app.getString(R.string.api_base_url)).port)
        // as at the app's start, which makes the default user
        runBlocking { UserRepository.getInstance().getDefaultUser(app) }
    }

    @After
    fun stop() {
        server.stop()
        db.close()
        // Clearing INSTANCE makes the next getInstance build a new database instead of handing
        // back this closed one.
        FoodlandRoomDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /** Runs a worker off the main thread, running the main looper for its hops to Dispatchers.Main. */
    private fun run(worker: ListenableWorker): ListenableWorker.Result {
        // startWork runs on a separate single-thread executor, so this thread stays free to run
        // the main looper, where the worker's work on Dispatchers.Main has to run.
        val result = Executors.newSingleThreadExecutor().submit(Callable { runBlocking { worker.startWork().get() } })
        // Idles the main looper every 5 ms until the future is done, then returns its result or
        // rethrows its failure.
        while (!result.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return result.get()
    }

    @Test
    fun refreshFillsUsersMessagesStoresRecipesAndSettings() = runBlocking {
        val result = run(TestListenableWorkerBuilder<RefreshApplicationDataWorker>(app).build())
        assertTrue(result is ListenableWorker.Result.Success)
        // The worker puts the message count in its output data; -1 is what getInt gives when the
        // key is missing.
        assertEquals(3, result.outputData.getInt("messageCount", -1))
        assertEquals("default", db.getUserDao().getAllUsers().single().firstName)
        assertEquals(3, db.getMessageDao().getAllMessages().size)
        assertEquals(2, db.getStoreLocationDao().getAllStoreLocations().size)
        assertEquals(2, db.getRecipeDao().getAllRecipes().size)
        assertTrue(db.getSettingDao().getAllSettings().any { it.title == "Log out" })
    }

    @Test
    fun expiredMessagesAreDroppedAndALoggedInUserIsRefreshed() = runBlocking {
        // A message whose end date has passed is stored before the run. Afterwards the logged-in
        // user has only messages 1 to 3, so message 9 was dropped.
        db.getMessageDao().insertMessage(com.telvobex.model.FoodlandMessage(9, "Old", null, "2020-01-01",
            "2020-01-31", null, null, null, null, null, null, userId = null))
        val user = (ClutchLoginRepository.getInstance().login(app, "Lee", "8085550199") as Result.ApiResultSuccess).data
        val result = run(TestListenableWorkerBuilder<RefreshApplicationDataWorker>(app).build())
        assertTrue(result is ListenableWorker.Result.Success)
        assertEquals(listOf(1, 2, 3), db.getMessageDao().getMessagesByUser(user.userId).mapNotNull { it.messageId }.sorted())
        // The logged-in card's points are refreshed, and the user is read back by lower-case last
        // name.
        assertEquals(480.0, db.getUserDao().getUserByLastName("lee")!!.foodlandLoyaltyCard.points!!, 0.0)
    }

    @Test
    fun cacheCleaningDeletesOnlyTheFilesOfEndedWeeklyAds() = runBlocking {
        val yesterday = LocalDate.now().minusDays(1).toString()
        val tomorrow = LocalDate.now().plusDays(1).toString()
        // The rows go in through raw SQL: one ad ended yesterday and one ends tomorrow, each
        // naming a file in the external cache.
        db.openHelper.writableDatabase.execSQL("INSERT INTO tbl_weeklyad (storeId, endDate, imageFileName) VALUES " +
            "('12', '$yesterday', 'ad-old.png'), ('7', '$tomorrow', 'ad-new.png')")
        val cache = app.externalCacheDir!!.apply { mkdirs() }
        val old = File(cache, "ad-old.png").apply { writeText("x") }
        val current = File(cache, "ad-new.png").apply { writeText("x") }
        // Only the file of the ad that has ended is deleted.
        assertTrue(run(TestListenableWorkerBuilder<ClearCachedFilesWorker>(app).build()) is ListenableWorker.Result.Success)
        assertFalse(old.exists())
        assertTrue(current.exists())
    }
}
