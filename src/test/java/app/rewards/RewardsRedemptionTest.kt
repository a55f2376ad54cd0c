package app.rewards

import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.networking.LoginRepository
import app.networking.MyRewardsRepository
import app.networking.UserRepository
import com.telvobex.AppRule
import com.telvobex.MainActivity
import com.telvobex.R
import com.telvobex.ui.homecomponents.myrewards.MyRewardsFragment
import com.telvobex.ui.homecomponents.myrewards.RewardsRedemptionScanFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RewardsRedemptionTest {

    @get:Rule
    val rule = AppRule()

    private val email = "lani@example.com"

    /**
     * Loads the default user, logs in, then reads the logged-in user and lets change edit it in
     * place through also before writing it back. This lets a test alter stored rewards fields
     * before any screen reads them. Calling it again mid-test, as the last test does, rewrites the
     * same user with new values.
     */
    private fun logIn(change: (app.model.User) -> Unit = {}) = runBlocking {
        UserRepository.getInstance().getDefaultUser(rule.app) // as the app's start does first
        LoginRepository.getInstance().login(rule.app, email, "aloha123")
        val users = UserRepository.getInstance()
        users.updateUser(rule.app, users.getLoggedInOrDefaultUser(rule.app).also(change))
    }

    /** Lays the screen out, as a frame would. */
    private fun frame(main: MainActivity) {
        // Measuring and laying out the decor view at exactly 1080 by 1920 gives the RecyclerView a
        // size, so it lays out its rows. openList and scanScreen call this on every polling pass
        // because rows only appear after a layout.
        val decor = main.window.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 1920)
        rule.idle()
    }

    /**
     * Walks two levels of primary navigation fragments, the nav host's and then its current
     * screen's, and casts the result to MyRewardsFragment. It throws if another destination is
     * showing.
     */
    private fun myRewards(main: MainActivity) = main.supportFragmentManager.primaryNavigationFragment!!
        .childFragmentManager.primaryNavigationFragment as MyRewardsFragment

    /** Opens My Rewards and waits for the list of digital rewards; returns its buttons. */
    private fun openList(main: MainActivity, count: Int): List<TextView> {
        // After navigating, this polls until the RewardsRedemptionFragment's list has exactly
        // count rows. A missing fragment or view yields an empty list, which only matches a count
        // of 0. If 500 passes never match, rule.idle fails the test.
        rule.nav(main).navigate(R.id.navigation_myrewards)
        var buttons = emptyList<TextView>()
        rule.idle {
            frame(main)
            val list = myRewards(main).childFragmentManager.fragments.filterIsInstance<RewardsRedemptionFragment>()
                .firstOrNull()?.view?.findViewById<RecyclerView>(R.id.myrewards_recycler_view)
            // Collects the reward_btn of each child row in order, so index 0 is the top row.
            buttons = list?.let { r -> (0 until r.childCount).map { r.getChildAt(it).findViewById<TextView>(R.id.reward_btn) } }.orEmpty()
            buttons.size == count
        }
        return buttons
    }

    private fun shown(main: MainActivity, id: Int) = main.findViewById<TextView>(id).text.toString()

    /**
     * Fails unless the most recent dialog is an AlertDialog that is still showing, so a dismissed
     * dialog from an earlier step is never asserted on.
     */
    private fun latestDialog() = (ShadowDialog.getLatestDialog() as AlertDialog).also { assertTrue(it.isShowing) }

    private fun message(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()

    /**
     * Reads the awards for the test email straight from the repository and keeps only their plu
     * values. Before any redemption the tests expect both 4001 and 4002 here.
     */
    private fun awardsAtServer() = runBlocking { MyRewardsRepository().getUserMyRewards(rule.app, email, true).map { it.plu } }

    /**
     * The locally saved award quantity, held as a string, which the screen's numbers are compared
     * against.
     */
    private fun storedAwards() = runBlocking { UserRepository.getInstance().getLoggedInOrDefaultUser(rule.app).rewards.awardQuantity }

    /**
     * The scan screen is a child of RewardsRedemptionFragment, which is itself a child of
     * MyRewardsFragment. The poll waits until the scan screen exists and has a view, so the final
     * !! cannot fail on return.
     */
    private fun scanScreen(main: MainActivity): RewardsRedemptionScanFragment {
        var scan: RewardsRedemptionScanFragment? = null
        rule.idle {
            frame(main)
            scan = myRewards(main).childFragmentManager.fragments.filterIsInstance<RewardsRedemptionFragment>()
                .firstOrNull()?.childFragmentManager?.fragments?.filterIsInstance<RewardsRedemptionScanFragment>()?.firstOrNull()
            scan?.view != null
        }
        return scan!!
    }

    @Test
    fun myRewardsListsTheDigitalRewardsWithTheirCount() {
        logIn()
        val main = rule.startMain()
        val buttons = openList(main, 2)
        assertEquals(listOf("$10 off your groceries", "Free poke bowl"), buttons.map { it.text.toString() })
        assertEquals("Available rewards: 2", shown(main, R.id.total_rewards_message))
    }

    @Test
    fun withDigitalRewardsOffMyRewardsPromptsToSettings() {
        // useDigitalAwards is a string flag. With "0", My Rewards shows RewardsDisabledFragment,
        // whose dialog's positive button leads to settings.
        logIn { it.rewards.useDigitalAwards = "0" }
        val main = rule.startMain()
        rule.nav(main).navigate(R.id.navigation_myrewards)
        // Polls until RewardsDisabledFragment is among the child fragments, laying out on every
        // pass, before the dialog is read.
        rule.idle { frame(main); myRewards(main).childFragmentManager.fragments.any { it is RewardsDisabledFragment } }
        val dialog = latestDialog()
        assertEquals(rule.app.getString(R.string.alert_not_using_digital_myrewards), message(dialog))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rule.idle()
        assertEquals(R.id.navigation_settings, rule.nav(main).currentDestination!!.id)
    }

    @Test
    fun redeemingOnlineLowersTheAwardsAtTheServerAndShowsTheBarcodesUntilTheCountdownEnds() {
        logIn()
        val main = rule.startMain()
        // The first row's button asks for confirmation in a dialog that names the reward.
        openList(main, 2)[0].performClick()
        val dialog = latestDialog()
        assertEquals("Would you like to redeem your $10 off your groceries?", message(dialog))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Confirming opens the scan screen, which shows the card and reward texts and sets both
        // barcode images.
        val scan = scanScreen(main)
        val screen = scan.requireView()
        assertEquals("40001234567", screen.findViewById<TextView>(R.id.card_text).text.toString())
        assertEquals("$10 off your groceries", screen.findViewById<TextView>(R.id.reward_text).text.toString())
        for (barcode in listOf(R.id.card_barcode, R.id.reward_barcode)) {
            assertEquals(View.VISIBLE, screen.findViewById<ImageView>(barcode).visibility)
            assertNotNull(screen.findViewById<ImageView>(barcode).drawable)
        }
        // The stored quantity changes in the background, so it is polled until it reads "1". By
        // then the server lists only 4002, so the first row was the reward with plu 4001.
        rule.idle { storedAwards() == "1" }
        assertEquals(listOf(4002L), awardsAtServer())

        // After five simulated seconds the countdown text begins with 2:5. Three more minutes pass
        // its end, after which the app returns to My Rewards and takes the scan fragment away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(screen.findViewById<TextView>(R.id.count_down).text.startsWith("2:5"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3))
        rule.idle()
        assertEquals(R.id.navigation_myrewards, rule.nav(main).currentDestination!!.id)
        // Checking isRemoving or not added covers both a pending and a completed removal.
        assertTrue(scan.isRemoving || !scan.isAdded)
    }

    @Test
    fun offlineTheRedemptionIsQueuedAndTheWorkerRedeemsItOnceConnected() {
        logIn()
        assertEquals(2, awardsAtServer().size) // kept from an earlier visit
        // Marks the default network inactive before MainActivity starts, so the redemption takes
        // its offline path.
        shadowOf(rule.app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        val main = rule.startMain()
        openList(main, 2)
        // a pull to refresh offline leaves the redemption offline
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout_rewards)
        // Sets the spinner, then calls the layout's own listener directly, as a pull would. The
        // poll then waits for that refresh to clear the spinner.
        swipe.isRefreshing = true
        rule.refreshListener(swipe).onRefresh()
        rule.idle { !swipe.isRefreshing }
        val list = main.findViewById<RecyclerView>(R.id.myrewards_recycler_view)
        // The refresh rebinds the list, so the rows are awaited again before the second reward's
        // button is clicked.
        rule.idle { frame(main); list.childCount == 2 }
        list.getChildAt(1).findViewById<TextView>(R.id.reward_btn).performClick()
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        scanScreen(main)

        val work = WorkManager.getInstance(rule.app)
        var queued = emptyList<WorkInfo>()
        // Offline, the redemption goes to WorkManager as unique work under this name, held back by
        // its constraints. The poll waits until that work shows up.
        rule.idle { queued = work.getWorkInfosForUniqueWork("Background redemption task").get(); queued.isNotEmpty() }
        assertEquals(WorkInfo.State.ENQUEUED, queued.single().state)
        // The local quantity already reads "0", while the server still lists both awards until the
        // work runs.
        assertEquals("0", storedAwards())
        assertEquals(setOf(4001L, 4002L), awardsAtServer().toSet())

        // The test driver marks the queued work's constraints as met so the worker runs. It must
        // finish SUCCEEDED and show the success toast, leaving only 4001 at the server because the
        // second row was 4002.
        WorkManagerTestInitHelper.getTestDriver(rule.app)!!.setAllConstraintsMet(queued.single().id)
        rule.idle { work.getWorkInfoById(queued.single().id).get()!!.state.isFinished }
        assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfoById(queued.single().id).get()!!.state)
        rule.idle { ShadowToast.getTextOfLatestToast() == rule.app.getString(R.string.alert_redemption_success) }
        assertEquals(listOf(4001L), awardsAtServer())
    }

    @Test
    fun withoutEnoughAwardsOrWhenAlreadyRedeemedTheBalanceStays() {
        // With a quantity of "0", clicking the first reward shows an "Unable to Redeem" alert
        // instead of the confirmation. Closing it leaves the list clickable and both awards still
        // at the server.
        logIn { it.rewards.awardQuantity = "0" }
        val main = rule.startMain()
        val none = openList(main, 2)
        none[0].performClick()
        val unable = latestDialog()
        assertEquals("Unable to Redeem", unable.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        unable.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rule.idle()
        assertTrue(myRewards(main).childFragmentManager.fragments.filterIsInstance<RewardsRedemptionFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.myrewards_recycler_view).isClickable)
        assertEquals(2, awardsAtServer().size)

        // one award is not enough for the reward that costs two
        logIn { it.rewards.awardQuantity = "1" }
        // Going home and back makes My Rewards load again, so it picks up the quantity just
        // written.
        rule.nav(main).navigate(R.id.navigation_home)
        openList(main, 2)[1].performClick()
        val short = latestDialog()
        assertEquals("Unable to Redeem", short.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        short.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rule.idle()

        // the reward was redeemed on another device after the list was shown
        logIn { it.rewards.awardQuantity = "2" }
        rule.nav(main).navigate(R.id.navigation_home)
        val buttons = openList(main, 2)
        runBlocking { MyRewardsRepository().redeemReward("1", "40001234567", "4001") }
        val viewModel = myRewards(main).childFragmentManager.fragments.filterIsInstance<RewardsRedemptionFragment>()
            .single().viewModel
        // Keeps the user object the view model holds now, so the poll below can wait, by
        // reference, for the view model to post a different one after the attempt.
        val before = viewModel.user.value
        buttons[0].performClick()
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rule.idle { viewModel.user.value !== before }
        rule.idle()
        // The refused redemption leaves the count at "2" in the view model, on screen and in
        // storage.
        assertEquals("2", viewModel.user.value!!.rewards.awardQuantity)
        assertEquals("Available rewards: 2", shown(main, R.id.total_rewards_message))
        assertEquals("2", storedAwards())
    }
}
