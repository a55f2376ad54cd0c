/*
 * Drives the settings screen of a started MainActivity under Robolectric, using AppRule for the
 * app, the navigation controller and looper idling. Each test starts the activity and may log the
 * e-mail account in through LoginRepository. It then opens settings from the home screen's icon
 * and works on rows found by title. row scrolls the RecyclerView one position at a time so that
 * rows further down get bound, and tap, confirm and toolbarBack act on the screen and then let the
 * main looper run. The assertions read started intents, the navigation destination, toasts and the
 * user that UserRepository returns.
 */
package com.telvobex.ui.homecomponents.settings

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.model.Result
import app.networking.LoginRepository
import app.networking.NetworkMonitor
import app.networking.UserRepository
import com.telvobex.AppRule
import com.telvobex.MainActivity
import com.telvobex.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast
import settings.SettingsAdapter

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @get:Rule
    val rule = AppRule()


    private val email = "lani@example.com"

    /**
     * Reads the current user by blocking the test thread, so rule.idle conditions can poll it
     * until a background change, such as the logout or the push setting, has been saved.
     */
    private fun loggedIn() = runBlocking { UserRepository.getInstance().getLoggedInOrDefaultUser(rule.app) }

    /** The e-mail account's login (My Rewards), after the app's first start made the default user. */
    private fun logIn() = runBlocking {
        // Fails the test at once unless the login returns ApiResultSuccess, so the later steps
        // never run logged out by mistake.
        assertTrue(LoginRepository.getInstance().login(rule.app, email, "aloha123") is Result.ApiResultSuccess)
    }

    private fun openSettings(main: MainActivity) {
        main.findViewById<View>(R.id.iv_settings).performClick()
        // Waits for the destination and also for a FAQ row, because the navigation can settle
        // before the list has bound any rows.
        rule.idle { rule.nav(main).currentDestination!!.id == R.id.navigation_settings && row(main, "FAQ") != null }
    }

    /** The settings row titled [title], scrolled to when it is further down the list. */
    private fun row(main: MainActivity, title: String): View? {
        // Returns null instead of failing while the list is not on screen, so rule.idle conditions
        // can poll it before the fragment exists.
        val list = main.findViewById<RecyclerView>(R.id.settings_fragment_recycler_view) ?: return null
        // Scrolls to each adapter position in turn and idles the looper so the RecyclerView lays
        // out, then searches only the attached children; a missing or empty adapter gives zero
        // positions and the result is null.
        for (position in 0 until (list.adapter?.itemCount ?: 0)) {
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.title).text.toString() == title }?.let { return it }
        }
        return null
    }

    private fun tap(main: MainActivity, title: String) {
        // When the row is missing, the AssertionError lists the titles now attached and the
        // adapter's count. The click goes to the row's title view.
        val list = main.findViewById<RecyclerView>(R.id.settings_fragment_recycler_view)
        (row(main, title) ?: throw AssertionError("no row " + title + " in " + (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title).text } + " of " + list.adapter?.itemCount))
            .findViewById<View>(R.id.title).performClick()
        // Lets the click's navigation, dialog or started intent settle before the caller asserts.
        rule.idle()
    }

    /**
     * Presses the positive button of the last dialog shown, which must be the AppCompat
     * AlertDialog that the tap just before it opened; any other dialog type throws a
     * ClassCastException.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * Finds the up button as the ImageButton child whose content description equals the toolbar's
     * navigation description; first throws if no such child is shown.
     */
    private fun toolbarBack(main: MainActivity) {
        val toolbar = main.findViewById<Toolbar>(R.id.action_bar)
        (0 until toolbar.childCount).map(toolbar::getChildAt)
            .first { it is ImageButton && it.contentDescription == toolbar.navigationContentDescription }.performClick()
        rule.idle()
    }


    @Test
    fun rowsOpenLinksMailAndPagesAndLogOut() {
        val main = rule.startMain()
        logIn()
        openSettings(main)
        // Right after the login, the Log out row's content line holds the logged-in e-mail.
        assertEquals(email, row(main, "Log out")!!.findViewById<TextView>(R.id.content).text.toString())

        tap(main, "FAQ")
        // nextStartedActivity takes the started intents in order, so each tap's intent is read
        // straight after that tap.
        assertEquals("https://www.examplemart.example/faq-page", shadowOf(main).nextStartedActivity.data.toString())
        tap(main, "Email us")
        val mail = shadowOf(main).nextStartedActivity
        assertEquals("mailto:services@examplemart.example", mail.data.toString())
        assertEquals("Examplemart App Question/Comment", mail.getStringExtra(Intent.EXTRA_SUBJECT))

        tap(main, "Maika`i Program Terms & Conditions")
        // The terms row opens an in-app page rather than a link.
        assertEquals(R.id.navigation_settings_child, rule.nav(main).currentDestination!!.id)
        assertEquals("Points are earned on qualifying purchases and redeemed at the register.",
            main.findViewById<TextView>(R.id.text_content).text.toString().trim())
        toolbarBack(main)
        // After going back, the test waits for a FAQ row again so that the rebuilt list is bound
        // before the next tap.
        rule.idle { rule.nav(main).currentDestination!!.id == R.id.navigation_settings && row(main, "FAQ") != null }

        tap(main, "Log out")
        confirm()
        // Logout finishes in the background, so the stored user is polled until it is logged out.
        // Only then are the toast and the return to home checked.
        rule.idle { loggedIn().isLoggedIn == false }
        assertEquals("Log out successful", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.navigation_home, rule.nav(main).currentDestination!!.id)
    }

    @Test
    fun pushNotificationsTurnOnBeforeThePushTokenArrives() {
        val main = rule.startMain()
        logIn()
        openSettings(main)
        // The rows keep the screen's user as it was when they were made, and the screen loads it in the
        // background: once it has loaded, the rows are made again from it.
        val settings = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
            .primaryNavigationFragment as SettingsFragment
        // Reaches the fragment's view model through its lazy delegate, then waits until both the
        // user and the card state have loaded.
        val loginViewModel = settings.loginViewModelLazy.value
        rule.idle { loginViewModel.user.value != null && loginViewModel.mutableCardState.value != null }
        // Posting the already loaded user to mutableUser once more triggers its observers again,
        // so the rows are rebuilt from that user before the tap, whatever order the loads ended
        // in.
        loginViewModel.mutableUser.value = loginViewModel.user.value
        tap(main, "Push Notifications")
        confirm()
        // No push token is set up in this test, yet the setting must be saved as on for the stored
        // user.
        rule.idle { loggedIn().userSettings?.pushNotificationsEnabled == true }
    }

    @Test
    fun loggedOutTheAccountRowsAreHiddenAndScrolledRowsKeepTheirTitles() {
        val main = rule.startMain()
        // No login here, so the default logged-out user is current.
        openSettings(main)
        val list = main.findViewById<RecyclerView>(R.id.settings_fragment_recycler_view)
        val items = (list.adapter as SettingsAdapter).items
        // Each position is scrolled into view and idled before its holder is read, because
        // findViewHolderForAdapterPosition gives null for an item that is not laid out; recycled
        // views are checked after rebinding this way.
        for (position in items.indices) {
            list.scrollToPosition(position)
            rule.idle()
            val title = list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.title)
            // The row's title serves as the assertion message. Only Log out and Push Notifications
            // must have hidden titles, and every other row a visible one.
            assertEquals(items[position].title, items[position].title !in listOf("Log out", "Push Notifications"),
                title.visibility == View.VISIBLE)
        }
    }

    @Test
    fun changePasswordChecksTheFormRefusesAWrongPasswordAndChangesIt() {
        val main = rule.startMain()
        logIn()
        val monitor = NetworkMonitor.getInstance(rule.app)
        // The finally block clears networkLiveData, so the network reported here does not stay set
        // after the test.
        try {
            // the device reports its network, as Android does when the monitor registers
            monitor.onAvailable(ShadowNetwork.newInstance(1))
            openSettings(main)
            tap(main, "Change Password")
            assertEquals(R.id.navigation_change_password, rule.nav(main).currentDestination!!.id)
            val old = main.findViewById<EditText>(R.id.old_password)
            val new = main.findViewById<EditText>(R.id.new_password)
            val again = main.findViewById<EditText>(R.id.confirm_password)
            val button = main.findViewById<Button>(R.id.change_password_btn)
            // Sets the text and idles, so the form's checks can set field errors and the button
            // state.
            fun type(field: EditText, text: String) { field.setText(text); rule.idle() }

            // Typing in the new field while the old one is still empty flags the old field.
            type(new, "mahalo99")
            assertEquals(rule.app.getString(R.string.invalid_old_password), old.error.toString())
            assertFalse(button.isEnabled)
            type(old, "wrong-one")
            // A 3-letter new password is flagged. Then a confirmation that differs in its last
            // character is flagged, and only the matching confirmation enables the button.
            type(new, "abc")
            assertEquals(rule.app.getString(R.string.invalid_new_password), new.error.toString())
            assertFalse(button.isEnabled)
            type(new, "mahalo99")
            type(again, "mahalo98")
            assertEquals(rule.app.getString(R.string.invalid_confirm_password), again.error.toString())
            assertFalse(button.isEnabled)
            type(again, "mahalo99")
            assertTrue(button.isEnabled)

            // The form passes its checks, but the old password is wrong: the server refuses, a
            // failure toast shows and the screen stays.
            button.performClick()
            rule.idle { ShadowToast.getTextOfLatestToast() == rule.app.getString(R.string.alert_password_change_failed) }
            assertEquals(R.id.navigation_change_password, rule.nav(main).currentDestination!!.id)

            type(old, "aloha123")
            button.performClick()
            rule.idle { ShadowToast.getTextOfLatestToast() == rule.app.getString(R.string.alert_password_change_success) }
            rule.idle { rule.nav(main).currentDestination!!.id == R.id.navigation_settings }
            // Logging in with the new password shows that the change reached the account.
            assertTrue(runBlocking { LoginRepository.getInstance().login(rule.app, email, "mahalo99") } is Result.ApiResultSuccess)
        } finally {
            monitor.networkLiveData.value = null
        }
    }
}
