/*
 * Tests the rewards tab: the points and the catalogue for a logged-in card, the redeem dialog,
 * pull-to-refresh, and the fallback to the catalogue kept in the database when the server is
 * stopped or the device is offline. openRewardsTab switches to the tab and returns the fragment
 * shown, so a test can reach its view model and its network flag. rows forces a measure and layout
 * so the RecyclerView has attached children to read.
 */
package com.telvobex.ui.homecomponents.vallerix

import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.networking.ClutchLoginRepository
import com.telvobex.AppRule
import com.telvobex.MainActivity
import com.telvobex.R
import app.networking.UserRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ValleRixRedemptionTest {

    @get:Rule
    val rule = AppRule()

    private fun openRewardsTab(main: MainActivity): ValleRixRedemptionFragment {
        main.findViewById<View>(R.id.navigation_vallerix).performClick()
        rule.idle()
        // The destination is asserted before the cast, so a tab that did not open fails with this
        // assertion rather than inside the cast.
        assertEquals(R.id.navigation_vallerix, rule.nav(main).currentDestination!!.id)
        return main.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.primaryNavigationFragment as ValleRixRedemptionFragment
    }

    /**
     * Measures the list and lays it out at a fixed 1080 by 1920 pixels, so it has attached
     * children even if no layout pass has run, then reads each row's offer text; rows below that
     * height are left out.
     */
    private fun rows(recycler: RecyclerView): List<String> {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        return (0 until recycler.childCount).map {
            recycler.getChildAt(it).findViewById<TextView>(R.id.reward_offer).text.toString()
        }
    }

    @Test
    fun rewardsTabShowsThePointsAndTheCatalogueATapTellsToRedeemAtTheCashierAndASwipeRefetches() {
        // Both calls run before startMain, so the tab opens with the card already logged in.
        runBlocking {
            UserRepository.getInstance().getDefaultUser(rule.app) // as the app's start does first
            ClutchLoginRepository.getInstance().login(rule.app, "Kahale", "8085550100")
        }
        val main = rule.startMain()
        val rewards = openRewardsTab(main)
        val recycler = main.findViewById<RecyclerView>(R.id.myrewards_recycler_view)
        // Waits until the adapter holds the two catalogue entries before reading the rows and the
        // balance.
        rule.idle { recycler.adapter?.itemCount == 2 }
        assertEquals(listOf("Free reusable bag", "$5 off $50"), rows(recycler))
        assertEquals("Points balance: 1250", main.findViewById<TextView>(R.id.current_points_balance_display).text.toString())

        // Tapping the first row opens an AlertDialog naming that reward.
        recycler.getChildAt(0).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Show this to the cashier to redeem Free reusable bag.",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        // once the opening fetches are done, the list is emptied; the pull-to-refresh must bring it back
        repeat(50) { rule.idle(); Thread.sleep(10) }
        // Fifty rounds of idling with 10 ms sleeps give the opening fetches time to finish, so a
        // late result cannot refill the list once it has been emptied through the view model.
        rewards.viewModel.mutableRewards.value = emptyList()
        rule.idle()
        assertEquals(0, recycler.adapter!!.itemCount)
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout_rewards)
        // The spinner is set by hand because onRefresh is called directly, not from a drag. The
        // wait ends only once the listener has cleared the spinner and both entries are back.
        swipe.isRefreshing = true
        rule.refreshListener(swipe).onRefresh()
        rule.idle { !swipe.isRefreshing && recycler.adapter!!.itemCount == 2 }
    }

    @Test
    fun withoutACardTheTabShowsThisWeeksRewardsAndWithoutTheServerTheKeptCatalogue() {
        val main = rule.startMain()
        openRewardsTab(main)
        rule.idle { main.findViewById<RecyclerView>(R.id.myrewards_recycler_view).adapter?.itemCount == 2 }
        // With no card logged in, the header shows a title in place of a points balance.
        assertEquals("This week's rewards", main.findViewById<TextView>(R.id.current_points_balance_display).text.toString())

        // online, but the server does not answer: the catalogue kept in the database
        rule.server.stop()
        // Going home and opening the tab again makes a new fragment load its data with the server
        // stopped.
        rule.nav(main).navigate(R.id.navigation_home)
        openRewardsTab(main)
        rule.idle { main.findViewById<RecyclerView>(R.id.myrewards_recycler_view).adapter?.itemCount == 2 }

        // offline: the kept catalogue too, and a swipe only stops the spinner
        shadowOf(rule.app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        rule.nav(main).navigate(R.id.navigation_home)
        val offline = openRewardsTab(main)
        // The fragment reads the offline state when it opens.
        assertEquals(false, offline.networkAvailable)
        val recycler = main.findViewById<RecyclerView>(R.id.myrewards_recycler_view)
        rule.idle { recycler.adapter?.itemCount == 2 }
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout_rewards)
        swipe.isRefreshing = true
        rule.refreshListener(swipe).onRefresh()
        // Offline, the refresh only has to clear the spinner, and the rows stay the same two
        // entries.
        rule.idle { !swipe.isRefreshing }
        assertEquals(listOf("Free reusable bag", "$5 off $50"), rows(recycler))
    }
}
