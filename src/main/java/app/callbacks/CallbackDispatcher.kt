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
import androidx.appcompat.app.ActionBar as DecorActionBar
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
import androidx.sqlite.db.SupportSQLiteDatabase as SupportDatabase
import storage.BatchInserter
import com.google.android.gms.tasks.Continuation as TaskContinuation
import com.google.android.gms.tasks.Task as TaskResult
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
    TaskContinuation<Any?, Any?> {

    /**
     * Id 2 refreshes the card page; every other id refreshes the redemption page.
     */
    override fun onRefresh() {
        when (id) {
            2 -> {
                val cardHome = target as DigitalCardFragment
                val rewardsRefresher = param as SwipeRefreshLayout
                if (cardHome.connected) {
                    val loginViewModel: LoginViewModel = cardHome.viewModel
                    loginViewModel.swipeRefreshUserData(rewardsRefresher)
                } else {
                    Toast.makeText(cardHome.context, R.string.alert_no_internet, Toast.LENGTH_SHORT).show()
                    // With no connection no refresh call runs, so the spinner has to be stopped
                    // here.
                    rewardsRefresher.isRefreshing = false
                }
            }
            else -> {
                val redemptionFragment = target as ValleRixRedemptionFragment
                val rewardsRefresher = param as SwipeRefreshLayout
                // Runs in the fragment's lifecycleScope, so the refresh is cancelled once that
                // lifecycle is destroyed.
                redemptionFragment.lifecycleScope.launch {
                    app.vallerix.redemption.redemptionRefresh(redemptionFragment, rewardsRefresher)
                }
            }
        }
    }

    /**
     * Bind positions are 1-based, so bindArgs[0] binds parameter 1. Values of other types, such as
     * Int, match no branch and are left unbound.
     */
    override fun execute(statement: Any?): Any? {
        val compiledQuery: CompiledQuery = target as CompiledQuery
        val resultCallback: ResultCallback = param as ResultCallback
        val compiledStatement = (statement as SupportDatabase).compileStatement(compiledQuery.sql)
        var index = 0
        while (index < compiledQuery.bindArgs.size) {
            val arg = index + 1
            when (val value: Any? = compiledQuery.bindArgs[index]) {
                null -> {
                    compiledStatement.bindNull(arg)
                }
                is Long -> {
                    compiledStatement.bindLong(arg, value)
                }
                is Double -> {
                    compiledStatement.bindDouble(arg, value)
                }
                is String -> {
                    compiledStatement.bindString(arg, value)
                }
                is ByteArray -> {
                    compiledStatement.bindBlob(arg, value)
                }
            }
            index = arg
        }
        // The callback gets the prepared statement, and its return value becomes this method's
        // result.
        return resultCallback.execute(compiledStatement)
    }

    /**
     * The id picks the branch. Ids 4, 5, 7, 9 and 10 copy the current network availability into a
     * field of the target fragment.
     */
    override fun onChanged(result: Any?) {
        when (id) {
            1 -> {
                val rootView = target as View
                val cardFragment = param as CardFragment
                val userState = result as User
                val viewPager = rootView.findViewById<View>(R.id.viewpager) as ViewPager
                // Each change builds a new adapter, replacing the pages set up for the previous
                // user state.
                val adapter = CardPagerAdapter(cardFragment.childFragmentManager)
                val isLoggedIn: Boolean = userState.isLoggedIn!!
                // Each branch adds exactly one page: login when logged out, card when enrolled,
                // enrollment otherwise.
                if (isLoggedIn == false) {
                    val redemptionLoginFragment = ClutchLoginFragment()
                    val redeemFragment = CreateAccountFragment()
                    redemptionLoginFragment.arguments = cardFragment.cardArguments
                    redeemFragment.arguments = cardFragment.cardArguments
                    adapter.fragments.add(redemptionLoginFragment)
                    adapter.titles.add("")
                    val toolbar = cardFragment.actionBar
                    if (toolbar != null) {
                        (toolbar as DecorActionBar).setTitle("Log In")
                    }
                } else {
                    val isEnrolled: Boolean = userState.foodlandLoyaltyCard?.isEnrolled == true
                    if (isEnrolled) {
                        val redeemFragment = DigitalCardFragment()
                        adapter.fragments.add(redeemFragment)
                        adapter.titles.add("")
                        val toolbar = cardFragment.actionBar
                        if (toolbar != null) {
                            (toolbar as DecorActionBar).setTitle("")
                        }
                    } else {
                        val enrollmentFragment = EnrollmentFragment()
                        enrollmentFragment.arguments = cardFragment.cardArguments
                        adapter.fragments.add(enrollmentFragment)
                        adapter.titles.add("")
                        val toolbar = cardFragment.actionBar
                        if (toolbar != null) {
                            (toolbar as DecorActionBar).setTitle("Re-enroll")
                        }
                    }
                }
                viewPager.setAdapter(adapter)
                val tabs = rootView.findViewById<View>(R.id.tabs) as TabLayout
                // 8 is View.GONE; with a single page the tabs are hidden.
                tabs.setVisibility(8)
            }
            3 -> {
                val linkFragment = target as LinkNewCardFragment
                val progressBar = param as ProgressBar
                val linkingResult = result as LinkingResult?
                if (linkingResult != null) {
                    val error = linkingResult.error
                    if (error != null) {
                        Toast.makeText(linkFragment.context, error, Toast.LENGTH_SHORT)
                                .show()
                        // The bar is hidden only on error; on success the fragment navigates away
                        // instead.
                        progressBar.visibility = 8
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
            4 -> {
                val forgotPasswordFragment = target as ForgotPasswordFragment
                val networkMonitor = param as NetworkMonitor
                forgotPasswordFragment.networkAvailable = networkMonitor.isNetworkAvailable()
            }
            5 -> {
                val loginFragment = target as LoginFragment
                val networkMonitor = param as NetworkMonitor
                loginFragment.networkAvailable = networkMonitor.isNetworkAvailable()
            }
            6 -> {
                val progressBar = target as ProgressBar
                val enrollmentFragment = param as EnrollmentFragment
                val enrollmentResult = result as EnrollmentResult?
                if (enrollmentResult != null) {
                    // The bar is hidden for any non-null result, before its fields are examined.
                    progressBar.visibility = 8
                    val error = enrollmentResult.error
                    if (error != null) {
                        enrollmentFragment.showDialog("Enrollment Error", error, null)
                    }
                    val serverErrorMessage = enrollmentResult.serverErrorMessage
                    if (serverErrorMessage != null) {
                        enrollmentFragment.showDialog("Enrollment Error", null, serverErrorMessage)
                    }
                    if (enrollmentResult.success != null) {
                        enrollmentFragment.showDialog("Enrollment Success", R.string.enrollment_success, null)
                        // The destination comes from the fragment, so each caller decides where
                        // success leads.
                        enrollmentFragment.navController.navigate(enrollmentFragment.parentFragmentId, null, null)
                    }
                }
            }
            7 -> {
                val loginPage = target as ClutchLoginFragment
                val networkMonitor = param as NetworkMonitor
                loginPage.networkAvailable = networkMonitor.isNetworkAvailable()
            }
            9 -> {
                val rewardsFragment = target as RewardsRedemptionFragment
                val networkMonitor = param as NetworkMonitor
                rewardsFragment.isRedeemable = networkMonitor.isNetworkAvailable()
            }
            10 -> {
                val changePasswordFragment = target as ChangePasswordFragment
                val networkMonitor = param as NetworkMonitor
                changePasswordFragment.viewModel.networkAvailable.value = networkMonitor.isNetworkAvailable()
            }
            else -> {
                val detailsFragment = target as StoreLocationDetailsFragment
                val button = param as ImageView
                val user = result as User
                val userId: Int? = user.userSettings?.homeStoreId
                val storeIndex: Int = detailsFragment.storeIndex
                // Only a match fills the heart; nothing here switches it back to empty.
                if (userId != null && userId == storeIndex) {
                    button.setImageResource(R.drawable.ic_fullheart)
                }
            }
        }
    }

    /**
     * Inserts the whole chunk in one insertAll call; the section itself yields null.
     */
    override fun perform(): Any? {
        val batchInserter = target as BatchInserter
        val chunk = param as Iterable<Any>
        batchInserter.dao.insertAll(chunk)
        return null
    }

    /**
     * A success records status -1 and the fetch time. A throttled failure records 2 and any other
     * failure records 1. A failure with no exception writes nothing. Every write happens while
     * holding metadata.b.
     */
    override fun then(task: TaskResult<Any?>): Any? {
        val fetchHandler = target as com.google.firebase.remoteconfig.internal.a_2
        // This time is fixed when the callback is built, not when the task completes.
        val lastFetchTime = param as Date
        if (task.isSuccessful()) {
            val metadata = fetchHandler.g
            synchronized(metadata.b) {
                metadata.a.edit().putInt("last_fetch_status", -1)
                        .putLong("last_fetch_time_in_millis", lastFetchTime.time).apply()
            }
        } else {
            val exception: Exception? = task.getException()
            if (exception != null) {
                val metadata = fetchHandler.g
                if (exception is FetchThrottledException) {
                    synchronized(metadata.b) {
                        metadata.a.edit().putInt("last_fetch_status", 2).apply()
                    }
                } else {
                    synchronized(metadata.b) {
                        metadata.a.edit().putInt("last_fetch_status", 1).apply()
                    }
                }
            }
        }
        // The task is returned unchanged so later continuations still see its outcome.
        return task
    }
}
