/*
 * Drives the card tab of MainActivity under Robolectric through loyalty login, form validation,
 * re-enrolment and offline enrolment, and checks both the screen and the fake server's stored
 * cards. Each test starts the activity through the rule and opens the tab with openCardTab. It
 * then fills EditTexts and clicks, and polls rule.idle for a visible outcome instead of counting
 * steps. serverCard reads the server's private data map by reflection, so a test can assert on
 * stored card fields and also change them, as the swipe test does with a balance before it
 * refreshes. Dialogs are found as ShadowDialog's latest one, so each dialog check has to happen
 * before another dialog opens.
 */
package com.telvobex.ui.card

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telvobex.AppRule
import com.telvobex.MainActivity
import com.telvobex.R
import app.networking.UserRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The Robolectric runner lets the activity, its views, toasts and dialogs run on the JVM, with
 * shadows that the tests query.
 */
@RunWith(RobolectricTestRunner::class)
class CardTest {

    /**
     * A new rule per test. The tests use it for the app context, for starting MainActivity, for
     * the nav controller, for idling, for the fake server and for offline mode.
     */
    @get:Rule
    val rule = AppRule()

    /**
     * Gives null when the id isn't in the current layout, so a wait can test whether a screen is
     * showing by whether one of its views is there.
     */
    private fun <T : View> MainActivity.view(id: Int): T? = findViewById(id)

    private fun openCardTab(main: MainActivity) {
        main.findViewById<View>(R.id.navigation_card).performClick()
        settle()
        // The lastName field exists only once the card tab shows its login form, so its presence
        // marks the tab as ready.
        rule.idle { main.view<View>(R.id.lastName) != null }
    }

    /** Lets the card tab load its user twice (the view model's start and the tab's refresh). */
    private fun settle() = repeat(30) { rule.idle(); Thread.sleep(10) }

    /**
     * Fills the form and taps login without waiting; callers wait for the outcome themselves. The
     * !! fails the test at once if the form isn't showing.
     */
    private fun loyaltyLogin(main: MainActivity, lastName: String, phone: String) {
        main.view<EditText>(R.id.lastName)!!.setText(lastName)
        main.view<EditText>(R.id.phoneNumber)!!.setText(phone)
        main.view<View>(R.id.login)!!.performClick()
    }

    /**
     * getLatestDialog gives null before any dialog has been shown, which callers handle with
     * ?.isShowing. The cast assumes the most recent dialog is an AlertDialog.
     */
    private fun latestDialog(): AlertDialog? = ShadowDialog.getLatestDialog() as AlertDialog?

    private fun title(dialog: Dialog) = dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString()

    /**
     * android.R.id.message is the alert's body text, while title reads the AppCompat title view.
     */
    private fun message(dialog: Dialog) = dialog.findViewById<TextView>(android.R.id.message).text.toString()

    /**
     * Loads the repository's user synchronously and keeps it only when isLoggedIn is true, so null
     * means the signed-out default user.
     */
    private fun loggedInUser() = runBlocking { UserRepository.getInstance().getLoggedInOrDefaultUser(rule.app) }
        .takeIf { it.isLoggedIn == true }

    @Suppress("UNCHECKED_CAST")
    private fun serverCard(index: Int): MutableMap<String, Any?> {
        // The map is read from the server's private data field. The server serves from this same
        // map, so writing into a returned card changes what the next refresh fetches.
        val data = rule.server.javaClass.getDeclaredField("data").apply { isAccessible = true }.get(rule.server)
        // index is the card's position in the server's cards list: 0 for the login card and 2 for
        // the card being enrolled.
        return ((data as Map<String, Any?>)["cards"] as List<MutableMap<String, Any?>>)[index]
    }

    @Test
    fun loyaltyLoginShowsTheCardWithBarcodeAndPointsAndASwipeRefreshesThem() {
        val main = rule.startMain()
        openCardTab(main)
        loyaltyLogin(main, "Kahale", "(808) 555-0100")
        // The card number appears only after the login round trip, so waiting for it makes the
        // toast, points and barcode checks below run after the card has loaded.
        rule.idle { main.view<TextView>(R.id.cardNo)?.text?.toString() == "600012345678901234" }
        assertEquals("Welcome lani!", ShadowToast.getTextOfLatestToast())
        assertEquals("1250", main.view<TextView>(R.id.current_points)!!.text.toString())
        assertNotNull(main.view<ImageView>(R.id.barcode_image)!!.drawable)
        assertEquals(R.id.navigation_card, rule.nav(main).currentDestination!!.id)

        @Suppress("UNCHECKED_CAST")
        ((serverCard(0)["balances"] as List<MutableMap<String, Any?>>)[0])["amount"] = 1300.0
        val swipe = main.view<SwipeRefreshLayout>(R.id.swipe_refresh_layout_card)!!
        // The listener is read from SwipeRefreshLayout's private mListener because no swipe
        // gesture is driven. Calling onRefresh runs the same refresh path that a swipe would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener
        // Turns the spinner on as a swipe would, so the wait below can also see the refresh turn
        // it off when it ends.
        swipe.isRefreshing = true
        listener.onRefresh()
        rule.idle { main.view<TextView>(R.id.current_points)!!.text.toString() == "1300" && !swipe.isRefreshing }
    }

    @Test
    fun loyaltyLoginValidatesTheFormAndShowsTheServersRefusals() {
        val main = rule.startMain()
        openCardTab(main)
        val lastName = main.view<EditText>(R.id.lastName)!!
        val phone = main.view<EditText>(R.id.phoneNumber)!!
        val login = main.view<View>(R.id.login)!!
        // A one-letter name and a five-digit phone are both refused. Each field shows its own
        // error and login stays disabled.
        lastName.setText("K")
        phone.setText("12345")
        assertFalse(login.isEnabled)
        assertEquals(rule.app.getString(R.string.invalid_lastname), lastName.error.toString())
        assertEquals(rule.app.getString(R.string.invalid_phone), phone.error.toString())
        // A hyphenated two-word name and a seven-digit number with a dash pass both checks.
        lastName.setText("O-Kahale Jr")
        phone.setText("555-0100")
        assertTrue(login.isEnabled)

        // A name that isn't the card holder's, then a phone number no card has: an error each, no login.
        loyaltyLogin(main, "Smith", "8085550100")
        rule.idle { latestDialog()?.isShowing == true }
        assertEquals("Login Error", title(latestDialog()!!))
        // Dismissed so that the next wait needs a new dialog, since this one would otherwise still
        // count as showing.
        latestDialog()!!.dismiss()
        loyaltyLogin(main, "Kahale", "8085550000")
        rule.idle { latestDialog()?.isShowing == true }
        assertEquals("Login Error", title(latestDialog()!!))
        // After both refusals no user is logged in and the login form is still there.
        assertEquals(null, loggedInUser())
        assertNotNull(main.view<View>(R.id.lastName))
    }

    @Test
    fun anUnenrolledCardAsksToReEnrolAndTheFormEnrolsIt() {
        val main = rule.startMain()
        openCardTab(main)
        // The server holds this name and phone as a card that isn't enrolled.
        loyaltyLogin(main, "Akana", "8085550123")
        // Both the enrolment form and the re-enrol dialog appear. settle then lets the tab's
        // second user load finish before the dialog's text is read.
        rule.idle { main.view<View>(R.id.submit_btn) != null && latestDialog()?.isShowing == true }
        settle()
        assertEquals(rule.app.getString(R.string.re_enroll_message), message(latestDialog()!!))
        latestDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        val submit = main.view<View>(R.id.submit_btn)!!
        val fields = mapOf(
            R.id.maikaiCardNumber to "40005550000", R.id.lastName to "Akana", R.id.firstName to "Malia",
            R.id.birthday to "4 / 12 ", R.id.zipCode to "96734", R.id.phoneNumber to "8085550123",
            R.id.emailAddress to "malia@example.com"
        )
        fields.forEach { (id, text) -> main.view<EditText>(id)!!.setText(text) }
        // Lets the form's validation run on the new text before the button state is checked.
        rule.idle()
        assertTrue(submit.isEnabled)
        submit.performClick()
        // Enrolment ends on the card view, showing the card number the server assigns.
        rule.idle { main.view<TextView>(R.id.cardNo)?.text?.toString() == "600055500001111111" }
        // The server's third card is now enrolled and carries the typed customer details.
        assertEquals(true, serverCard(2)["isEnrolled"])
        assertEquals("Malia", (serverCard(2)["customer"] as Map<*, *>)["firstName"])
        assertEquals("malia@example.com", loggedInUser()!!.email)
    }

    @Test
    fun enrolmentFormRefusesBadFieldsAMismatchedCardAndWorkingOffline() {
        val main = rule.startMain()
        openCardTab(main)
        loyaltyLogin(main, "Akana", "8085550123")
        rule.idle { main.view<View>(R.id.submit_btn) != null && latestDialog()?.isShowing == true }
        settle()
        // The re-enrol dialog is dismissed, and the enrolment form stays underneath it.
        latestDialog()!!.dismiss()
        val submit = main.view<View>(R.id.submit_btn)!!
        val zip = main.view<EditText>(R.id.zipCode)!!
        // Every field is valid except the four-digit zip, so the zip's error alone keeps submit
        // disabled.
        mapOf(
            R.id.maikaiCardNumber to "40001234567", R.id.lastName to "Akana", R.id.firstName to "Malia",
            R.id.birthday to "4 / 12 ", R.id.zipCode to "9673", R.id.phoneNumber to "8085550123",
            R.id.emailAddress to "malia@example.com"
        ).forEach { (id, text) -> main.view<EditText>(id)!!.setText(text) }
        assertFalse(submit.isEnabled)
        assertEquals(rule.app.getString(R.string.invalid_zipcode), zip.error.toString())
        zip.setText("96734")
        assertTrue(submit.isEnabled)

        // Another customer's card number with this phone: the server refuses, nothing is enrolled.
        submit.performClick()
        // Waits for both the error dialog and the hidden loading view, so the server's answer has
        // been fully handled.
        rule.idle { latestDialog()?.isShowing == true && main.view<View>(R.id.loading)!!.visibility == View.GONE }
        assertEquals("Enrollment Error", title(latestDialog()!!))
        assertEquals(false, serverCard(2)["isEnrolled"])

        // Offline: only the no-internet message.
        rule.offline {
            // Top-level fragments are resumed by hand so their resume logic runs again while the
            // rule is offline.
            main.supportFragmentManager.fragments.forEach { it.onResume() }
            // Walks down up to four levels of child fragment managers to find the nested
            // EnrollmentFragment. first throws if no level has one.
            val enrollment = generateSequence(main.supportFragmentManager.fragments) { fs -> fs.flatMap { it.childFragmentManager.fragments } }
                .take(4).flatten().first { it is com.telvobex.ui.card.clutchaccount.enrollment.EnrollmentFragment }
            enrollment.onResume()
            // The card number that enrolled in the previous test is typed, so the refusal can only
            // come from being offline.
            main.view<EditText>(R.id.maikaiCardNumber)!!.setText("40005550000")
            submit.performClick()
            rule.idle()
            assertEquals(rule.app.getString(R.string.alert_no_internet), ShadowToast.getTextOfLatestToast())
            // The loading view never stays up, and the server's card is still not enrolled.
            assertEquals(View.GONE, main.view<View>(R.id.loading)!!.visibility)
            assertEquals(false, serverCard(2)["isEnrolled"])
        }
    }
}
