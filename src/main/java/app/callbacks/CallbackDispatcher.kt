/*
 * Dispatches several callback interfaces through one class. onRefresh and onChanged branch on id,
 * while execute, perform and then ignore it and always use the same casts. Each branch casts
 * target, param and the incoming result to the types that branch expects, so an id paired with the
 * wrong objects fails with a ClassCastException at the first cast. The UI branches update views,
 * fragments or view models from observed values. execute binds arguments to a compiled SQL
 * statement, perform inserts one batch, and then records the outcome of a remote config fetch in
 * shared preferences.
 */
package app.callbacks

import app.account.create.CreateAccountFragment
import app.account.create.LinkNewCardFragment
import app.account.create.LinkingResult
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.ui.card.DigitalCardFragment
import app.ui.card.CardPagerAdapter
import com.telvobex.R
import com.telvobex.ui.card.CardFragment
import com.telvobex.ui.card.account.login.ForgotPasswordFragment
import com.telvobex.ui.card.account.login.LoginFragment
import com.telvobex.ui.card.clutchaccount.enrollment.EnrollmentFragment
import com.telvobex.ui.homecomponents.vallerix.ValleRixRedemptionFragment
import com.telvobex.ui.homecomponents.settings.ChangePasswordFragment
import com.telvobex.ui.storelocation.StoreLocationDetailsFragment
import com.google.android.material.tabs.TabLayout
import app.enrollment.EnrollmentResult
import functions.ResultCallback
import guard.SyncGuard
import kotlinx.coroutines.launch
import app.login.ClutchLoginFragment
import app.login.LoginViewModel
import app.login.swipeRefreshUserData
import app.model.User
import app.networking.NetworkMonitor
import query.CompiledQuery
import remoteconfig.FetchThrottledException
import app.rewards.RewardsRedemptionFragment
import androidx.sqlite.db.SupportSQLiteDatabase
import storage.BatchInserter
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.util.Date

/**
 * Shared implementation of several small callbacks; [id] selects which one runs
 * and [target] and [param] hold the values it works on.
 */
public class CallbackDispatcher(
    private val target: Any?,
    private val param: Any?,
    private val id: Int
) :
    ResultCallback, Observer<Any?>, SwipeRefreshLayout.OnRefreshListener, SyncGuard.Section,
    Continuation<Any?, Any?> {

    /**
     * Id 2 refreshes the digital card, and every other id refreshes the redemption screen.
     */
    override fun onRefresh() {
        when (id) {
            2 -> {
                val digitalCardFragment = target as DigitalCardFragment
                val swipeRefreshLayout = param as SwipeRefreshLayout
                // When offline, the toast is shown and isRefreshing is cleared here, because no
                // refresh runs that could stop the spinner later.
                if (digitalCardFragment.connected) {
                    val loginViewModel: LoginViewModel = digitalCardFragment.viewModel
                    loginViewModel.swipeRefreshUserData(swipeRefreshLayout)
                } else {
                    Toast.makeText(digitalCardFragment.context, R.string.alert_no_internet, Toast.LENGTH_SHORT).show()
                    swipeRefreshLayout.isRefreshing = false
                }
            }
            else -> {
                val redemptionFragment = target as ValleRixRedemptionFragment
                val swipeRefreshLayout = param as SwipeRefreshLayout
                // The redemption refresh is launched in the fragment's lifecycleScope, so it is
                // cancelled once that fragment's lifecycle is destroyed.
                redemptionFragment.lifecycleScope.launch {
                    app.vallerix.redemption.redemptionRefresh(redemptionFragment, swipeRefreshLayout)
                }
            }
        }
    }

    /**
     * Compiles the SQL from target against the database, binds every argument by its runtime type,
     * and returns whatever the param callback produces from the bound statement. Only null, Long,
     * Double, String and ByteArray values match a bind branch.
     */
    override fun execute(database: Any?): Any? {
        val compiledQuery: CompiledQuery = target as CompiledQuery
        val resultCallback: ResultCallback = param as ResultCallback
        val compiledStatement = (database as SupportSQLiteDatabase).compileStatement(compiledQuery.sql)
        var index = 0
        while (index < compiledQuery.bindArgs.size) {
            // SQLite parameter positions start at 1. With three arguments, bindArgs[0], [1] and
            // [2] go to positions 1, 2 and 3, and the loop ends when index reaches 3.
            val bindIndex = index + 1
            when (val value: Any? = compiledQuery.bindArgs[index]) {
                null -> {
                    compiledStatement.bindNull(bindIndex)
                }
                is Long -> {
                    compiledStatement.bindLong(bindIndex, value)
                }
                is Double -> {
                    compiledStatement.bindDouble(bindIndex, value)
                }
                is String -> {
                    compiledStatement.bindString(bindIndex, value)
                }
                is ByteArray -> {
                    compiledStatement.bindBlob(bindIndex, value)
                }
            }
            index = bindIndex
        }
        // The callback receives the statement after all arguments are bound. Executing it is left
        // to that callback.
        return resultCallback.execute(compiledStatement)
    }

    /**
     * Handles observed values. Ids 1, 3 to 7, 9 and 10 have their own branches. Id 8, like any
     * other unlisted id, reaches the else branch.
     */
    override fun onChanged(result: Any?) {
        when (id) {
            1 -> {
                val rootView = target as View
                val cardFragment = param as CardFragment
                val user = result as User
                val viewPager = rootView.findViewById<ViewPager>(R.id.viewpager)
                val adapter = CardPagerAdapter(cardFragment.childFragmentManager)
                // A null isLoggedIn throws here instead of being treated as logged out.
                val isLoggedIn: Boolean = user.isLoggedIn!!
                if (isLoggedIn == false) {
                    val loginFragment = ClutchLoginFragment()
                    val createAccountFragment = CreateAccountFragment()
                    loginFragment.arguments = cardFragment.cardArguments
                    createAccountFragment.arguments = cardFragment.cardArguments
                    adapter.fragments.add(loginFragment)
                    adapter.titles.add("")
                    val actionBar = cardFragment.actionBar
                    if (actionBar != null) {
                        actionBar.setTitle("Log In")
                    }
                } else {
                    // A missing loyalty card counts as not enrolled, so the user gets the
                    // re-enroll page.
                    val isEnrolled: Boolean = user.foodlandLoyaltyCard?.isEnrolled == true
                    if (isEnrolled) {
                        val digitalCardFragment = DigitalCardFragment()
                        adapter.fragments.add(digitalCardFragment)
                        adapter.titles.add("")
                        val actionBar = cardFragment.actionBar
                        if (actionBar != null) {
                            actionBar.setTitle("")
                        }
                    } else {
                        val enrollmentFragment = EnrollmentFragment()
                        enrollmentFragment.arguments = cardFragment.cardArguments
                        adapter.fragments.add(enrollmentFragment)
                        adapter.titles.add("")
                        val actionBar = cardFragment.actionBar
                        if (actionBar != null) {
                            actionBar.setTitle("Re-enroll")
                        }
                    }
                }
                // Each path adds exactly one fragment and one empty title, so the adapter's
                // fragments and titles lists stay the same length.
                viewPager.setAdapter(adapter)
                val tabs = rootView.findViewById<TabLayout>(R.id.tabs)
                // With a single page the tabs are hidden.
                tabs.visibility = View.GONE
            }
            // A null linking result is ignored.
            3 -> {
                val linkFragment = target as LinkNewCardFragment
                val progressBar = param as ProgressBar
                val linkingResult = result as LinkingResult?
                if (linkingResult != null) {
                    val error = linkingResult.error
                    // The error and success fields are checked independently, so a result that
                    // carries both shows the error toast and then navigates to the card screen.
                    if (error != null) {
                        Toast.makeText(linkFragment.context, error, Toast.LENGTH_SHORT)
                                .show()
                        progressBar.visibility = View.GONE
                    }
                    if (linkingResult.success != null) {
                        val message = linkFragment.getString(R.string.alert_linking_success)
                        Toast.makeText(
                            linkFragment.context,
                            message,
                            Toast.LENGTH_LONG
                        )
                                .show()
                        linkFragment.navController.navigate(R.id.navigation_card, null, null)
                    }
                }
            }
            // Ids 4, 5, 7, 9 and 10 ignore the observed value and ask the monitor for the current
            // network state at the moment of the change.
            4 -> {
                val forgotPasswordFragment = target as ForgotPasswordFragment
                val networkMonitor = param as NetworkMonitor
                forgotPasswordFragment.networkAvailable = networkMonitor.isNetworkAvailable()
            }
            // Same as id 4, for the login fragment.
            5 -> {
                val loginFragment = target as LoginFragment
                val networkMonitor = param as NetworkMonitor
                loginFragment.networkAvailable = networkMonitor.isNetworkAvailable()
            }
            // Any non-null enrollment result hides the progress bar first.
            6 -> {
                val progressBar = target as ProgressBar
                val enrollmentFragment = param as EnrollmentFragment
                val enrollmentResult = result as EnrollmentResult?
                if (enrollmentResult != null) {
                    progressBar.visibility = View.GONE
                    val error = enrollmentResult.error
                    // The error, server error and success fields are each checked on their own, so
                    // one result can open more than one dialog.
                    if (error != null) {
                        enrollmentFragment.showDialog("Enrollment Error", error, null)
                    }
                    val serverErrorMessage = enrollmentResult.serverErrorMessage
                    if (serverErrorMessage != null) {
                        enrollmentFragment.showDialog("Enrollment Error", null, serverErrorMessage)
                    }
                    if (enrollmentResult.success != null) {
                        enrollmentFragment.showDialog("Enrollment Success", R.string.enrollment_success, null)
                        // Navigation goes back to the fragment whose id the enrollment fragment
                        // holds as parentFragmentId.
                        enrollmentFragment.navController.navigate(enrollmentFragment.parentFragmentId, null, null)
                    }
                }
            }
            // Same as id 4, for the login page.
            7 -> {
                val loginPage = target as ClutchLoginFragment
                val networkMonitor = param as NetworkMonitor
                loginPage.networkAvailable = networkMonitor.isNetworkAvailable()
            }
            // Same as id 4, for the rewards redemption fragment.
            9 -> {
                val rewardsFragment = target as RewardsRedemptionFragment
                val networkMonitor = param as NetworkMonitor
                rewardsFragment.networkAvailable = networkMonitor.isNetworkAvailable()
            }
            // Unlike the other network branches, this one writes into the view model's
            // networkAvailable holder instead of a fragment field.
            10 -> {
                val changePasswordFragment = target as ChangePasswordFragment
                val networkMonitor = param as NetworkMonitor
                changePasswordFragment.viewModel.networkAvailable.value = networkMonitor.isNetworkAvailable()
            }
            else -> {
                val detailsFragment = target as StoreLocationDetailsFragment
                val heartButton = param as ImageView
                val user = result as User
                val homeStoreId: Int? = user.userSettings?.homeStoreId
                val storeNumber: Int = detailsFragment.storeNumber
                // The heart is filled only when the home store id equals this store's number. In
                // every other case the image is left as it was and is never reset to an empty
                // heart.
                if (homeStoreId != null && homeStoreId == storeNumber) {
                    heartButton.setImageResource(R.drawable.ic_fullheart)
                }
            }
        }
    }

    /**
     * Inserts the chunk held in param through the batch inserter's dao. The return value is always
     * null.
     */
    override fun perform(): Any? {
        val batchInserter = target as BatchInserter
        // The cast checks only that param is an Iterable. Its element types are not checked at
        // runtime.
        val chunk = param as Iterable<Any>
        batchInserter.dao.insertAll(chunk)
        return null
    }

    /**
     * A success records status -1 and the fetch time. A throttled failure records 2 and any other
     * failure records 1. A failure with no exception writes nothing. Every write happens while
     * holding the metadata client's lock.
     */
    override fun then(task: Task<Any?>): Any? {
        val fetchHandler = target as remoteconfig.ConfigFetchHandler
        // The date in param is written only when the task succeeds.
        val lastFetchTime = param as Date
        if (task.isSuccessful()) {
            val metadata = fetchHandler.metadataClient
            // apply() saves the preferences asynchronously. Holding the metadata lock keeps this
            // edit from interleaving with other writers that use the same lock.
            synchronized(metadata.lock) {
                metadata.preferences.edit().putInt("last_fetch_status", -1)
                        .putLong("last_fetch_time_in_millis", lastFetchTime.time).apply()
            }
        } else {
            // A failed task with a null exception takes neither branch below.
            val exception: Exception? = task.getException()
            if (exception != null) {
                val metadata = fetchHandler.metadataClient
                if (exception is FetchThrottledException) {
                    synchronized(metadata.lock) {
                        metadata.preferences.edit().putInt("last_fetch_status", 2).apply()
                    }
                } else {
                    synchronized(metadata.lock) {
                        metadata.preferences.edit().putInt("last_fetch_status", 1).apply()
                    }
                }
            }
        }
        // The task is returned unchanged, so a continuation chained after this one sees the same
        // result or failure.
        return task
    }
}
