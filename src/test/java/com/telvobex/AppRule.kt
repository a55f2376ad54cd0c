package com.telvobex

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.testing.WorkManagerTestInitHelper
import app.networking.ApiClient
import app.networking.NetworkMonitor
import app.networking.UserRepository
import com.telvobex.localDB.FoodlandRoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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

    private val started = mutableListOf<org.robolectric.android.controller.ActivityController<MainActivity>>()

    override fun before() {
        resetDatabase()
        server = StandInServer.start(Uri.parse(app.getString(R.string.api_base_url)).port)
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        bindAppServices(app)
        // crashes lives in the companion, so it outlives each rule instance and is cleared here.
        crashes.clear()
        // a crash of the app fails the test (Crashlytics' handler would end the whole test run)
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        ApiClient.service(app)
        loggedOut()
    }

    /** A login of an earlier test in this JVM can still reach this one's database: start logged out. */
    private fun loggedOut() = runBlocking {
        val users = UserRepository.getInstance()
        // isLoggedIn is compared with true, so null counts as logged out. Each logged-in user is
        // saved back with the flag turned off.
        users.getUsersList(app).filter { it.isLoggedIn == true }.forEach {
            it.isLoggedIn = false
            users.updateUser(app, it)
        }
    }

    override fun after() {
        // the screens end, as on leaving the app, so their refreshes don't write into the next test's database;
        // work still in flight (a refresh writing the user) may end before the database goes
        started.forEach { it.pause().stop().destroy() }
        // Fifty idles with 10 ms sleeps give background work about half a second to post back
        // before the database is removed.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        // The crash is read before cleanup but thrown after it, so a failing test still leaves the
        // server stopped and the database gone.
        val crash = crashes.firstOrNull()
        server.stop()
        resetDatabase()
        crash?.let { throw AssertionError("the app crashed", it) }
    }

    private fun resetDatabase() {
        // Closing the database and nulling INSTANCE forces a new database object, and
        // deleteDatabase removes its file, so the next getInstance starts empty.
        FoodlandRoomDatabase.getInstance(app, CoroutineScope(Dispatchers.IO)).close()
        FoodlandRoomDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        app.deleteDatabase("foodland_database")
    }

    fun startMain(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).also { started += it }.setup().get().also { idle() }

    fun nav(activity: MainActivity): NavController = activity.findNavController(R.id.nav_host_fragment)

    /** Runs [block] with the network that NetworkMonitor asks about gone, then gives it back. */
    fun offline(block: () -> Unit) {
        // The ConnectivityManager is read from NetworkMonitor's private field, so the shadow being
        // changed is the one the monitor queries. The finally block restores the earlier network
        // info and marks the default network active even if block throws.
        val cm = NetworkMonitor::class.java.getDeclaredField("connectivityManager").apply { isAccessible = true }
            .get(NetworkMonitor.getInstance(app)) as ConnectivityManager
        val network = cm.activeNetworkInfo
        try {
            shadowOf(cm).setActiveNetworkInfo(null)
            shadowOf(cm).setDefaultNetworkActive(false)
            block()
        } finally {
            shadowOf(cm).setActiveNetworkInfo(network)
            shadowOf(cm).setDefaultNetworkActive(true)
        }
    }

    /** What a pull on [swipe] calls. */
    fun refreshListener(swipe: SwipeRefreshLayout) = SwipeRefreshLayout::class.java
        .getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener

    /** Runs the main looper, waiting for background work, until [done] holds. */
    fun idle(done: () -> Boolean = { true }) {
        // Runs up to 500 passes 10 ms apart, about five seconds. done is checked after each idle,
        // so the default returns after one pass.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("the app did not get there")
    }

    companion object {
        /**
         * Synchronized because the uncaught-exception handler can add to it from any thread.
         */
        private val crashes = java.util.Collections.synchronizedList(mutableListOf<Throwable>())

        /**
         * Android runs the bound services of the app's manifest in its process; Robolectric hands out no binder
         * unless told, and Firebase's session client then throws on a background thread.
         */
        fun bindAppServices(app: Application) {
            // The service is created by class name and its binder registered for that component,
            // so a bindService call for it receives that binder.
            val sessions = ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService")
            val service = Robolectric.buildService(Class.forName(sessions.className).asSubclass(Service::class.java)).create().get()
            shadowOf(app).setComponentNameAndServiceForBindService(sessions, service.onBind(Intent().setComponent(sessions)))
        }
    }
}
