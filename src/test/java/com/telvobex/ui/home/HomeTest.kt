/*
 * Checks what MainActivity shows and starts when it launches, and what the home screen's buttons
 * do. The first test reads the bottom navigation's item order, the unique background work that
 * WorkManager holds by name, and the last permission request recorded on the activity's shadow.
 * The second test clicks each header button and pops back, so every click starts from home. The
 * third reaches through the nested navigation fragments to wait for the home fragment's user
 * before tapping the scanner.
 */
package com.telvobex.ui.home

import android.Manifest
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.work.WorkManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telvobex.AppRule
import com.telvobex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @get:Rule
    val rule = AppRule()

    @Test
    fun mainShowsHomeUnderTheTabsEnqueuesTheWorkersAndAsksForLocation() {
        val main = rule.startMain()
        assertEquals(R.id.navigation_home, rule.nav(main).currentDestination!!.id)
        val menu = main.findViewById<BottomNavigationView>(R.id.nav_view).menu
        assertEquals(
            listOf(R.id.navigation_home, R.id.navigation_card, R.id.navigation_vallerix, R.id.navigation_stores),
            (0 until menu.size()).map { menu.getItem(it).itemId }
        )
        val work = WorkManager.getInstance(rule.app)
        // One entry under each unique name means each piece of work was enqueued once for this
        // start.
        assertEquals(1, work.getWorkInfosForUniqueWork("Background App data refresh task").get().size)
        assertEquals(1, work.getWorkInfosForUniqueWork("Background clear cached files").get().size)
        assertEquals(
            listOf(Manifest.permission.ACCESS_COARSE_LOCATION),
            shadowOf(main).lastRequestedPermission.requestedPermissions.toList()
        )
    }

    @Test
    fun buttonsOpenMessagesRecipesAndSettings() {
        val main = rule.startMain()
        val nav = rule.nav(main)
        for ((button, screen) in listOf(
            R.id.iv_messages to R.id.navigation_messages,
            R.id.iv_recipes to R.id.navigation_recipes,
            R.id.iv_settings to R.id.navigation_settings
        )) {
            main.findViewById<View>(button).performClick()
            rule.idle()
            assertEquals(screen, nav.currentDestination!!.id)
            // Popping back returns to home, so the next button in the list is on screen to click.
            nav.popBackStack()
            rule.idle()
        }
    }

    @Test
    fun scannerWithoutAHomeStoreAsksForOneAndOpensTheStores() {
        val main = rule.startMain()
        // The nav host is the activity's primary navigation fragment, and the current screen is
        // the host's child. The cast fails unless home is showing.
        val home = main.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.primaryNavigationFragment as HomeFragment
        // Reading defaultUser throws until it is set, so waiting for a successful read means the
        // user has loaded.
        rule.idle { runCatching { home.defaultUser }.isSuccess }
        // With no home store on the user, the scan button shows a dialog instead of opening the
        // scanner.
        main.findViewById<View>(R.id.iv_scan).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The positive button accepts picking a store and leads to the stores tab.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rule.idle()
        assertEquals(R.id.navigation_stores, rule.nav(main).currentDestination!!.id)
    }
}
