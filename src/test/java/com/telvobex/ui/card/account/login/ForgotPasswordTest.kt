/*
 * Checks the forgot-password path from the My Rewards login tab. The link opens a screen that
 * validates the email, reports failure for an unknown address and success for a known one, and
 * returns through the up button. The test navigates straight to the rewards destination with
 * rule.nav. It then clicks through the first pager page's own view, because the link lives inside
 * that page's fragment.
 */
package com.telvobex.ui.card.account.login

import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import app.ui.card.CardPagerAdapter
import com.telvobex.AppRule
import com.telvobex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ForgotPasswordTest {

    @get:Rule
    val rule = AppRule()

    @Test
    fun forgotPasswordFromTheLoginTabResetsAKnownEmailOnlyAndGoesBack() {
        val main = rule.startMain()
        val nav = rule.nav(main)
        // Navigating directly skips the Settings route that MyRewardsTest takes.
        nav.navigate(R.id.navigation_myrewards)
        rule.idle { main.findViewById<View>(R.id.forgotPassword) != null }
        val pager = main.findViewById<ViewPager>(R.id.viewpager)
        (pager.adapter as CardPagerAdapter).fragments[0].requireView().findViewById<View>(R.id.forgotPassword).performClick()
        rule.idle { nav.currentDestination!!.id == R.id.navigation_forgot_password && main.findViewById<View>(R.id.email_address) != null }

        val email = main.findViewById<EditText>(R.id.email_address)
        val reset = main.findViewById<View>(R.id.reset_password_button)
        // An address with nothing after the @ shows the email error and keeps reset disabled.
        email.setText("lani@")
        assertFalse(reset.isEnabled)
        assertEquals(rule.app.getString(R.string.invalid_email), email.error.toString())
        // A well-formed address that the server doesn't know enables the button, but the reset
        // fails.
        email.setText("nobody@example.com")
        assertTrue(reset.isEnabled)
        reset.performClick()
        rule.idle { ShadowToast.getTextOfLatestToast() == rule.app.getString(R.string.password_reset_failed) }
        email.setText("lani@example.com")
        reset.performClick()
        rule.idle { ShadowToast.getTextOfLatestToast() == rule.app.getString(R.string.password_reset_success) }
        // The loading view is hidden again once the successful reset is reported.
        assertEquals(View.GONE, main.findViewById<View>(R.id.loading).visibility)

        // The action bar's up button.
        val toolbar = main.findViewById<Toolbar>(R.id.action_bar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        rule.idle { nav.currentDestination!!.id == R.id.navigation_myrewards }
    }
}
