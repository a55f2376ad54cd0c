/*
 * Drives the My Rewards screen reached from Settings through email login, account creation, and
 * linking a card to a new account either by name and phone or by card number. The screen's state
 * is read from its TabLayout titles. These change from the login pair to the single rewards tab or
 * to the two link tabs, and tabsWhenThere waits for one exact list of titles. Each form is a
 * fragment from the ViewPager's CardPagerAdapter, which page selects before it is used. Effects on
 * the server are read from the fake server's accounts by reflection, and the local user through
 * UserRepository.
 */
package com.telvobex.ui.homecomponents.myrewards

import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.networking.NetworkMonitor
import app.networking.UserRepository
import app.ui.card.CardPagerAdapter
import com.google.android.material.tabs.TabLayout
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast
import settings.SettingsAdapter

@RunWith(RobolectricTestRunner::class)
class MyRewardsTest {

    @get:Rule
    val rule = AppRule()

    private fun myRewards(main: MainActivity): MyRewardsFragment? =
        main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment
            as? MyRewardsFragment

    /** The tab titles of the My Rewards screen once it shows [count] of them. */
    private fun tabsWhenThere(main: MainActivity, vararg titles: String) {
        fun shown(): List<String>? {
            // Gives null until the fragment and its TabLayout exist, so the wait can't match
            // early.
            val tabs = myRewards(main)?.view?.findViewById<TabLayout>(R.id.tabs) ?: return null
            return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        }
        try {
            rule.idle { shown() == titles.toList() }
        } catch (e: AssertionError) {
            val host = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
            throw AssertionError("tabs ${shown()} at ${rule.nav(main).currentDestination} in ${host.fragments}")
        }
    }

    private fun page(main: MainActivity, index: Int): Fragment {
        val pager = myRewards(main)!!.requireView().findViewById<ViewPager>(R.id.viewpager)
        // Selecting the page first makes the pager create and show it, as a swipe would, before
        // its fragment is taken from the adapter.
        pager.currentItem = index
        rule.idle()
        return (pager.adapter as CardPagerAdapter).fragments[index]
    }

    /**
     * requireView throws if the page's view isn't created, which fails the test at that step.
     */
    private fun Fragment.text(id: Int, text: String) = requireView().findViewById<EditText>(id).setText(text)

    private fun Fragment.click(id: Int) {
        val button = requireView().findViewById<View>(id)
        // Asserting enabled first reports a blocked form right away, rather than as a wait that
        // runs out later.
        assertTrue("button enabled", button.isEnabled)
        button.performClick()
    }

    private fun toastIs(stringId: Int) = rule.idle { ShadowToast.getTextOfLatestToast() == rule.app.getString(stringId) }

    /** Home → Settings → the "My Rewards" row, as a user opens it; waits for [tabs]. */
    private fun openMyRewards(main: MainActivity = rule.startMain(), vararg tabs: String = arrayOf("Login", "Create Account")): MainActivity {
        main.findViewById<View>(R.id.iv_settings).performClick()
        fun list() = main.findViewById<RecyclerView>(R.id.settings_fragment_recycler_view)
        rule.idle { (list()?.adapter?.itemCount ?: 0) > 0 }
        // The row is found by its title among the adapter's items and scrolled into view, because
        // only an attached row has a view holder.
        val position = (list().adapter as SettingsAdapter).items.indexOfFirst { it.title == "My Rewards" }
        list().scrollToPosition(position)
        rule.idle()
        list().findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.title).performClick()
        tabsWhenThere(main, *tabs)
        return main
    }

    private fun dismissDialogs() {
        // Dismisses every dialog shown so far, so none stays over the pages that are filled in
        // next.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        rule.idle()
    }

    @Suppress("UNCHECKED_CAST")
    private fun serverAccount(email: String): Map<String, Any?> {
        val data = rule.server.javaClass.getDeclaredField("data").apply { isAccessible = true }.get(rule.server)
        // first throws if no account has that email.
        return ((data as Map<String, Any?>)["accounts"] as List<Map<String, Any?>>).first { it["email"] == email }
    }

    /**
     * The password and its confirmation match, which is what enables the create button.
     */
    private fun createAccount(main: MainActivity, email: String) {
        val create = page(main, 1)
        create.text(R.id.emailaddress, email)
        create.text(R.id.password, "secret1")
        create.text(R.id.confirm_password, "secret1")
        create.click(R.id.create_account_btn)
    }

    @Test
    fun emailLoginOpensTheRewardsTab() {
        val main = openMyRewards()
        val login = page(main, 0)
        login.text(R.id.username, "lani@example.com")
        login.text(R.id.password, "aloha123")
        login.click(R.id.login)
        // Logging in replaces the two tabs with the single rewards tab.
        tabsWhenThere(main, "Redeem Rewards")
        assertEquals("Welcome Lani!", ShadowToast.getTextOfLatestToast())
        val user = runBlocking { UserRepository.getInstance().getLoggedInOrDefaultUser(rule.app) }
        assertEquals(true, user.isLoggedIn)
        // The logged-in user carries the card number linked to that account.
        assertEquals("40001234567", user.rewards!!.maikaiCardNo)
        // once the rewards show and their fetches end, the up arrow leads Home, where the same row now opens
        // the rewards tab (a fetch still running when the screen is left crashes the app)
        rule.idle { (main.findViewById<RecyclerView>(R.id.myrewards_recycler_view)?.childCount ?: 0) > 0 }
        repeat(100) { rule.idle(); Thread.sleep(10) }
        val toolbar = main.findViewById<Toolbar>(R.id.action_bar)
        (0 until toolbar.childCount).map(toolbar::getChildAt)
            .first { it is ImageButton && it.contentDescription == toolbar.navigationContentDescription }.performClick()
        rule.idle()
        // Reopening from Settings on the same activity now expects the rewards tab, so the login
        // has persisted.
        openMyRewards(main, "Redeem Rewards")
    }

    @Test
    fun emailFormsRefuseBadInputWrongPasswordsATakenEmailAndWorkingOffline() {
        val main = openMyRewards()
        val login = page(main, 0)
        // An address with nothing after the @ keeps login disabled.
        login.text(R.id.username, "lani@")
        login.text(R.id.password, "aloha123")
        assertFalse(login.requireView().findViewById<View>(R.id.login).isEnabled)
        login.text(R.id.username, "lani@example.com")
        login.text(R.id.password, "wrong1")
        login.click(R.id.login)
        // A well-formed login with the wrong password is refused with its own toast.
        toastIs(R.string.login_failed_wrong_username_password)

        val create = page(main, 1)
        create.text(R.id.emailaddress, "lani@example.com")
        create.text(R.id.password, "secret1")
        create.text(R.id.confirm_password, "secret2")
        assertFalse(create.requireView().findViewById<View>(R.id.create_account_btn).isEnabled)
        // Mismatched confirmation shows its error and keeps the create button disabled.
        assertEquals(rule.app.getString(R.string.invalid_confirm_password),
            create.requireView().findViewById<EditText>(R.id.confirm_password).error.toString())
        create.text(R.id.confirm_password, "secret1")
        create.click(R.id.create_account_btn)
        // Creating an account for an address that already has one is refused as in use.
        toastIs(R.string.account_creation_error_inuse)

        rule.offline {
            // The login page is resumed by hand, so it acts again with the rule's offline state in
            // place.
            login.onResume()
            login.text(R.id.password, "aloha123")
            // Reset so the wait matches only a toast that this click shows.
            ShadowToast.reset()
            login.click(R.id.login)
            toastIs(R.string.alert_no_internet)
            assertEquals(false, runBlocking { UserRepository.getInstance().getLoggedInOrDefaultUser(rule.app) }.isLoggedIn)
        }
    }

    @Test
    fun aNewAccountLinksANewCardByNameAndPhone() {
        val main = openMyRewards()
        createAccount(main, "malia@example.com")
        // A new account has no card, so it gets the two link tabs.
        tabsWhenThere(main, "Link Existing Card", "Link New Card")
        assertEquals("Welcome malia!", ShadowToast.getTextOfLatestToast())
        dismissDialogs()

        val link = page(main, 1)
        // the device reports its network: an empty form stays unsubmittable
        NetworkMonitor.getInstance(rule.app).onAvailable(ShadowNetwork.newInstance(1))
        rule.idle()
        assertFalse(link.requireView().findViewById<View>(R.id.linkCard).isEnabled)
        // a first name too short keeps the form invalid while the other fields are filled in
        link.text(R.id.firstname, "K")
        rule.idle()
        link.text(R.id.lastname, "Kahale")
        link.text(R.id.phoneNum, "8085550199")
        rule.idle()
        assertFalse(link.requireView().findViewById<View>(R.id.linkCard).isEnabled)
        link.text(R.id.firstname, "Kai")
        rule.idle()
        link.click(R.id.linkCard)
        // The server refuses this name and phone with the phone-specific failure, and the account
        // keeps no card.
        toastIs(R.string.alert_linking_failure_phone_number)
        assertEquals(null, serverAccount("malia@example.com")["cardNumber"])

        // Changing only the last name makes the details match a card, so linking succeeds and the
        // app opens the card tab.
        link.text(R.id.lastname, "Lee")
        rule.idle()
        link.click(R.id.linkCard)
        rule.idle { rule.nav(main).currentDestination!!.id == R.id.navigation_card }
        assertEquals(rule.app.getString(R.string.alert_linking_success), ShadowToast.getTextOfLatestToast())
        // The new card number is stored both on the server's account and on the local user.
        assertEquals("40007654321", serverAccount("malia@example.com")["cardNumber"])
        val user = runBlocking { UserRepository.getInstance().getLoggedInOrDefaultUser(rule.app) }
        assertEquals("40007654321", user.rewards!!.maikaiCardNo)
    }

    @Test
    fun aNewAccountLinksAnExistingCardByNumberAndRefusesUnknownOrDoubleNumbers() {
        val main = openMyRewards()
        createAccount(main, "malia@example.com")
        tabsWhenThere(main, "Link Existing Card", "Link New Card")
        dismissDialogs()

        val link = page(main, 0)
        link.text(R.id.existing_firstname, "Malia")
        link.text(R.id.existing_card_number, "40009999999")
        link.click(R.id.existing_link_card)
        // An unknown card number is refused.
        toastIs(R.string.alert_linking_failure)
        ShadowToast.reset()
        link.text(R.id.existing_phone, "8085550123")
        link.text(R.id.existing_card_number, "40005550000")
        link.click(R.id.existing_link_card)
        // This card number is also refused when a phone number is given with it, and the account
        // still has no card.
        toastIs(R.string.alert_linking_failure)
        assertEquals(null, serverAccount("malia@example.com")["cardNumber"])

        // With the phone cleared, the same card number links and the app opens the card tab.
        link.text(R.id.existing_phone, "")
        link.click(R.id.existing_link_card)
        rule.idle { rule.nav(main).currentDestination!!.id == R.id.navigation_card }
        assertEquals(rule.app.getString(R.string.alert_linking_success), ShadowToast.getTextOfLatestToast())
        assertEquals("40005550000", serverAccount("malia@example.com")["cardNumber"])
    }
}
