/*
 * Builds the app's main screen. It sets the background from the night-mode bits, binds the bottom
 * navigation and action bar to the navigation controller, loads the default user and schedules two
 * background jobs. Both onCreate and onResume load the user from UserRepository into the public
 * user field, and both enqueue the data-refresh and cache-clearing work under fixed unique names
 * with REPLACE. Each call therefore swaps out any pending job of that name rather than adding
 * another. For coarse location, the last known location is passed to BackendCallback if permission
 * is already granted; otherwise permission is requested, sometimes after a rationale snackbar and
 * a 10-second wait.
 */
package com.telvobex

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.location.Location
import android.os.Bundle
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.multidex.MultiDex
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.telvobex.workers.ClearCachedFilesWorker
import com.telvobex.workers.RefreshApplicationDataWorker
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.FirebaseApp
import app.callbacks.BackendCallback
import app.model.User
import app.networking.UserRepository
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Timer
import kotlin.concurrent.schedule
import app.networking.NetworkMonitor
import app.networking.ApiClient

/**
 * Main activity of the application
 */
class MainActivity : AppCompatActivity() {

    /**
     * Public and null until a user-loading coroutine finishes; both onCreate and onResume assign
     * it, so whichever finishes last decides the value.
     */
    var user: User? = null
    /**
     * Assigned only inside onResume's coroutine, so reading it before the first onResume throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userJob: Deferred<User>
    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Built in onCreate with the location-rationale text and shown only when the system says a
     * rationale should be displayed.
     */
    private lateinit var snackbar: Snackbar
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    /**
     * The same repository instance serves both default-user loads.
     */
    private val userRepository = UserRepository.instance
    private val logTag: String = "Main Activity"
    /**
     * Created on first use, then reused.
     */
    private val workManager by lazy { WorkManager.getInstance() }
    /**
     * Registered when the activity is constructed, since the Activity Result API needs
     * registration before the activity starts; the callback is empty, so the grant result itself
     * triggers nothing here.
     */
    private val permissionLauncher = registerForActivityResult(

        ActivityResultContracts.RequestPermission()
    ) { }


    /**
     * Order matters: setContentView must run before the container, the nav view and the nav host
     * fragment are looked up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MultiDex.install(this)
        setContentView(R.layout.activity_main)
        val container = findViewById<ConstraintLayout>(R.id.main_activity_container)
        // Both drawables are loaded up front, and the night-mode check below applies only one of
        // them.
        val nightBackground = AppCompatResources.getDrawable(this, R.color.lightGrey)
        val dayBackground = AppCompatResources.getDrawable(this, R.color.white)
        snackbar = Snackbar.make(
            container,
            container.resources.getText(R.string.device_location_permission_explanation),
            Snackbar.LENGTH_LONG
        )

        // Masking uiMode keeps only the night bits, so a uiMode that combines UI_MODE_NIGHT_YES
        // with a UI type flag reduces to exactly UI_MODE_NIGHT_YES and the when below can match
        // it.
        val nightModeFlags =
            applicationContext.resources.getConfiguration().uiMode and
                    Configuration.UI_MODE_NIGHT_MASK


        // An undefined mode falls back to the day background; with no else branch, any other value
        // leaves the layout's own background in place.
        when (nightModeFlags) {
            Configuration.UI_MODE_NIGHT_YES -> {
                container.background = nightBackground
            }

            Configuration.UI_MODE_NIGHT_NO -> {
                container.background = dayBackground
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                container.background = dayBackground
            }
        }

        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        // Shows a label under every bottom item, not only under the selected one.
        navView.labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        FirebaseApp.initializeApp(this)

        // The nav host fragment is found in the inflated view hierarchy, which is why this comes
        // after setContentView.
        navController = findNavController(R.id.nav_host_fragment)

        // The start destination of the graph is the only top-level destination here.
        appBarConfiguration = AppBarConfiguration(navController.graph)

        // This binding is replaced by the second setupActionBarWithNavController call below, which
        // uses the four bottom-menu destinations in topLevelAppBarConfiguration. The
        // appBarConfiguration property keeps this start-destination version.
        setupActionBarWithNavController(navController, appBarConfiguration)

       // The coroutine is tied to the activity's lifecycle and is cancelled when it is destroyed;
       // withContext(Dispatchers.Main) keeps the repository call on the main thread, and user
       // stays null until it returns.
       lifecycleScope.launch {
           user = withContext(Dispatchers.Main) {
               userRepository.getDefaultUser(application)
           }
       }



        // Both jobs wait until there is a connected network, the battery is not low and storage is
        // not low.
        val applicationBackgroundWorkConstraints =
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(true)
                .setRequiresStorageNotLow(true)
                .build()

        // Both calls run for their effect on these singletons with the application context; their
        // return values are discarded.
        NetworkMonitor.getInstance(applicationContext)
        ApiClient.service(applicationContext)
        // Create data refresh work request
        val applicationRefreshWorkRequest =
            OneTimeWorkRequestBuilder<RefreshApplicationDataWorker>()
                .addTag("Background App data refresh task")
                .setConstraints(applicationBackgroundWorkConstraints)

        val workRequest: OneTimeWorkRequest = applicationRefreshWorkRequest.build()

        // REPLACE cancels any pending or running work with this unique name and enqueues the new
        // request in its place.
        workManager.enqueueUniqueWork(
            "Background App data refresh task",
            ExistingWorkPolicy.REPLACE,
            workRequest
        )

        Log.d(logTag, "Refresh enqueued")

        // Same constraints as the refresh job, but under its own unique name, so the two jobs
        // never replace each other.
        val clearCacheRequestBuilder =
            OneTimeWorkRequestBuilder<ClearCachedFilesWorker>()
                .addTag("Background clear cached files")
                .setConstraints(applicationBackgroundWorkConstraints)

        val clearCacheWorkRequest: OneTimeWorkRequest =
            clearCacheRequestBuilder.build()

        workManager
            .enqueueUniqueWork(
                "Background clear cached files",
                ExistingWorkPolicy.REPLACE,
                clearCacheWorkRequest
            )

        // The observer follows this activity's lifecycle; firstOrNull copes with an empty list,
        // and only the SUCCEEDED state produces a log line.
        workManager
            .getWorkInfosForUniqueWorkLiveData("Background App data refresh task")
            .observe(this) { workInfos ->
                when (workInfos.firstOrNull()?.state) {
                    WorkInfo.State.SUCCEEDED -> Log.d(logTag, "Refresh succeeded")
                    else -> {}
                }
            }

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        val topLevelAppBarConfiguration = AppBarConfiguration(
            topLevelDestinationIds = setOf(
                R.id.navigation_home,
                R.id.navigation_card,
                R.id.navigation_vallerix,
                R.id.navigation_stores
            )
        )

        // This second binding makes all four bottom-menu destinations top level, so none of them
        // shows an Up button.
        setupActionBarWithNavController(navController, topLevelAppBarConfiguration)

        // Keeps the selected item of the BottomNavigationView in sync with the current destination.
        navView.setupWithNavController(navController)

        // Only coarse location is checked and requested.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {

            // Location permission is already granted continue
            fusedLocationProviderClient.lastLocation
                .addOnSuccessListener { location: Location? ->
                    if (location != null) {
                        Log.d(logTag, "Last known location received")
                        // Runs only when a cached location exists; a null last location is
                        // silently skipped.
                        BackendCallback(this, 1).onSuccess(location)
                    }
                }

        } else {
            // Provided the user with contextual information that your app needs location
            // access in order to function properly.
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // Shows the explanation before the system permission dialog appears.
                snackbar.show()

                if (snackbar.isShown) {
                    // The Timer is non-daemon and fires once after 10000 ms (10 s); the launch
                    // runs on the Timer's own thread.
                    Timer("ask permission", false)
                        .schedule(10000) {
                            permissionLauncher.launch(
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                null
                            )
                        }
                }
            } else {
                // You can directly ask for the permission.
                permissionLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION, null)
            }
        }
    }

     /**
      * Runs after onCreate and again on every return to the foreground, so the user reload and
      * both job enqueues repeat each time.
      */
     override fun onResume() {
        super.onResume()

        lifecycleScope.launch {

            // Loads on the IO dispatcher; await suspends this coroutine without blocking the main
            // thread, then stores the result in user.
            userJob = async(Dispatchers.IO) {
                userRepository.getDefaultUser(application)
            }

            user = userJob.await()

            if (userJob.isCompleted) {

                val applicationBackgroundWorkConstraints =
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .setRequiresBatteryNotLow(true)
                        .setRequiresStorageNotLow(true)
                        .build()
                // Create data refresh work request

                val applicationRefreshWorkRequest =
                    OneTimeWorkRequestBuilder<RefreshApplicationDataWorker>()
                        .addTag("Background App data refresh task")
                        .setConstraints(applicationBackgroundWorkConstraints)

                val workRequest: OneTimeWorkRequest = applicationRefreshWorkRequest.build()

                // Uses the same unique name as in onCreate, so on first launch this request
                // replaces the one onCreate just enqueued.
                workManager.enqueueUniqueWork(
                    "Background App data refresh task",
                    ExistingWorkPolicy.REPLACE,
                    workRequest
                )

                val clearCacheRequestBuilder =
                    OneTimeWorkRequestBuilder<ClearCachedFilesWorker>()
                        .addTag("Background clear cached files")
                        .setConstraints(applicationBackgroundWorkConstraints)

                val clearCacheWorkRequest: OneTimeWorkRequest =
                    clearCacheRequestBuilder.build()

                // Likewise replaces the cache-clearing job enqueued in onCreate or on an earlier
                // resume.
                workManager
                    .enqueueUniqueWork(
                        "Background clear cached files",
                        ExistingWorkPolicy.REPLACE,
                        clearCacheWorkRequest
                    )
            }
        }
     }
}
