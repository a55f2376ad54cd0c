package com.telvobex

import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.work.testing.WorkManagerTestInitHelper
import app.networking.ApiClient
import com.telvobex.localDB.FoodlandRoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer

/**
 * What the screen tests share: the stand-in backend on the app's port, WorkManager as the manifest's
 * initializer would set it up, a fresh database for each test, and MainActivity as the launcher opens it.
 */
class AppRule : ExternalResource() {
    val app: Application get() = RuntimeEnvironment.getApplication()
    lateinit var server: StandInServer

    override fun before() {
        server = StandInServer.start(Uri.parse(app.getString(R.string.api_base_url)).port)
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        ApiClient.service(app)
    }

    override fun after() {
        server.stop()
        FoodlandRoomDatabase.getInstance(app, CoroutineScope(Dispatchers.IO)).close()
        FoodlandRoomDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    fun nav(activity: MainActivity): NavController = activity.findNavController(R.id.nav_host_fragment)

    /** Runs the main looper, waiting for background work, until [done] holds. */
    fun idle(done: () -> Boolean = { true }) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("the app did not get there")
    }
}
