/*
 * Tests the store list and details: distance from the user's saved location, open or closed
 * status, search, choosing the home store, dialing, directions, the stored list with the server
 * stopped, and a stored store with missing fields. openStores selects the stores tab and waits
 * until both the adapter and the attached rows number two. row and text look only among attached
 * rows. Tests that stop the server start a new one on the port of the app's API base URL before
 * they end.
 */
package com.telvobex.ui.storelocation

import android.content.Intent
import android.content.pm.PackageInfo
import android.location.Location
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.BackendCallback
import app.networking.UserRepository
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telvobex.AppRule
import com.telvobex.MainActivity
import com.telvobex.R
import com.telvobex.localDB.FoodlandRoomDatabase
import com.telvobex.model.StoreLocation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import storelocation.StoreUtils
import stubs.StandInServer
import java.time.DayOfWeek
import java.time.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class StoresTest {

    @get:Rule
    val rule = AppRule()


    /**
     * Blocks to read the stored default user, so rule.idle can poll it for the saved location and
     * settings.
     */
    private fun user() = runBlocking { UserRepository.getInstance().getDefaultUser(rule.app) }

    private fun openStores(main: MainActivity): RecyclerView {
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_stores
        rule.idle { main.findViewById<RecyclerView>(R.id.store_locations_fragment_recycler_view) != null }
        val list = main.findViewById<RecyclerView>(R.id.store_locations_fragment_recycler_view)
        // Both counts are awaited because row searches the attached children, not the adapter.
        rule.idle { list.adapter?.itemCount == 2 && list.childCount == 2 }
        return list
    }

    /**
     * first throws if no attached row has this name.
     */
    private fun RecyclerView.row(name: String): View = (0 until childCount).map { getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.store_name).text == name }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun storesFragment(main: MainActivity) = main.supportFragmentManager.primaryNavigationFragment!!
        .childFragmentManager.primaryNavigationFragment as StoreLocationFragment

    @Test
    fun listShowsDistanceAndStatusSearchesSetsTheHomeStoreAndOpensDetailsToCallAndGetDirections() {
        val main = rule.startMain()
        // The device reports its location (at the Ala Moana store); MainActivity saves it on the user.
        rule.idle { main.user != null }
        // Waits for main.user so the location has a user to be saved on, then calls the callback
        // directly rather than through a location service.
        BackendCallback(main, 1).onSuccess(Location("gps").apply { latitude = 21.2911; longitude = -157.8435 })
        rule.idle { user().currLatLng != null }

        val list = openStores(main)
        val kailua = list.row("Kailua")
        assertEquals("108 Hekili St", kailua.text(R.id.address_line1))
        assertEquals("Kailua, HI 96734", kailua.text(R.id.address_line2))
        // The expected distance is computed the same way: distanceBetween gives metres, each mile
        // is 1609.344 m, and the text has two decimals, so 16093.44 m would read 10.00 mi.
        val miles = FloatArray(1).also { Location.distanceBetween(21.2911, -157.8435, 21.3957, -157.7394, it) }[0] / 1609.344
        assertEquals(String.format("%.2f mi", miles), kailua.text(R.id.distance))
        assertTrue(miles > 9)
        val now = LocalDateTime.now()
        // Kailua is expected to be open on any day but Sunday from 6:00 until 21:59; at 22:00 or
        // on a Sunday its row must say CLOSED.
        val kailuaOpen = now.dayOfWeek != DayOfWeek.SUNDAY && now.hour in 6..21
        assertEquals(if (kailuaOpen) "OPEN" else "CLOSED", kailua.text(R.id.status_button))
        val alaMoana = list.row("Ala Moana")
        // At the user's own location the distance reads 0.00 mi, and this store must show OPEN
        // whatever the time.
        assertEquals(String.format("%.2f mi", 0.0), alaMoana.text(R.id.distance))
        assertEquals("OPEN", alaMoana.text(R.id.status_button))

        // Search by name or address, case aside; an empty query shows all again.
        val stores = storesFragment(main)
        // The screen loads the stores twice (on creation and on start); a load that ends after the query
        // shows all again, so the query is typed again until it stands.
        stores.onQueryTextChange("HEKILI")
        rule.idle {
            if (list.adapter?.itemCount != 1) stores.onQueryTextChange("HEKILI")
            list.adapter?.itemCount == 1 && list.childCount == 1
        }
        assertEquals("Kailua", list.getChildAt(0).text(R.id.store_name))
        stores.onQueryTextChange("")
        rule.idle { list.adapter?.itemCount == 2 && list.childCount == 2 }

        // The empty marker makes the store the home store: saved on the user, the markers swap.
        list.row("Kailua").findViewById<View>(R.id.home_store_unselected).performClick()
        // Waits until the user's homeStoreId is 12, the id expected for Kailua, and Kailua's row
        // shows the filled marker.
        rule.idle { user().userSettings?.homeStoreId == 12 && list.childCount == 2 &&
            list.row("Kailua").findViewById<View>(R.id.home_store_selected).visibility == View.VISIBLE }
        // INVISIBLE rather than GONE keeps the hidden marker's space in the Ala Moana row.
        assertEquals(View.INVISIBLE, list.row("Ala Moana").findViewById<View>(R.id.home_store_selected).visibility)

        // A row opens its details: name, address, the home store's full heart.
        list.row("Kailua").performClick()
        rule.idle { rule.nav(main).currentDestination?.id == R.id.navigation_store_details }
        // A second idle lets the details fragment bind its views after the destination is reached.
        rule.idle()
        assertEquals("Kailua", main.findViewById<TextView>(R.id.store_details_name).text)
        assertEquals("108 Hekili St", main.findViewById<TextView>(R.id.store_details_street).text)
        assertEquals("Kailua, HI 96734", main.findViewById<TextView>(R.id.store_details_city).text)

        // Call: the dialer with the store's number.
        main.findViewById<View>(R.id.store_phone_btn).performClick()
        // ACTION_DIAL only opens the dialer with the number filled in.
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:8085550112", dial.dataString)

        // Directions: without Google Maps a dialog says so; with it, the route opens in it.
        main.findViewById<View>(R.id.store_map_btn).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(rule.app.getString(R.string.alert_no_google_maps), dialog.findViewById<TextView>(android.R.id.message)!!.text)
        dialog.dismiss()
        // Registering a package with the Maps app's name is enough for the screen to treat it as
        // installed. The next tap sends the route intent to that package, with the store's name as
        // the destination.
        shadowOf(main.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.apps.maps" })
        main.findViewById<View>(R.id.store_map_btn).performClick()
        val route = shadowOf(main).nextStartedActivity
        assertEquals("com.google.android.apps.maps", route.`package`)
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=Kailua", route.dataString)
    }

    @Test
    fun offlineTheStoredListIsShown() {
        val main = rule.startMain()
        // Once loaded online, the stores are kept; the next visit offline shows them.
        openStores(main)
        rule.server.stop()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_home
        rule.idle()
        // openStores returns only once two rows are attached, and with the server stopped they
        // come from the database.
        assertEquals(2, openStores(main).adapter!!.itemCount)
        assertEquals(View.GONE, main.findViewById<View>(R.id.no_data).visibility)
        // rule.server is replaced with a running server on the same port before the test ends.
        rule.server = StandInServer.start(Uri.parse(rule.app.getString(R.string.api_base_url)).port)
    }

    @Test
    fun aStoredStoreWithoutHoursOrACityLineIsListedAsClosedAndOpensItsDetails() {
        val main = rule.startMain()
        // Inserts a store with no hours and no city line straight into the database, then stops
        // the server so the list comes only from there.
        runBlocking {
            FoodlandRoomDatabase.getInstance(rule.app, CoroutineScope(Dispatchers.IO)).getStoreLocationDao().insertStoreLocation(
                StoreLocation(30, "Hilo", "30", "111 E Puainako St", "8085550130", latitude = 19.7, longitude = -155.07))
        }
        rule.server.stop()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_stores
        rule.idle { main.findViewById<RecyclerView>(R.id.store_locations_fragment_recycler_view)?.childCount == 1 }
        val row = main.findViewById<RecyclerView>(R.id.store_locations_fragment_recycler_view).getChildAt(0)
        assertEquals("111 E Puainako St", row.text(R.id.address_line1))
        assertEquals("", row.text(R.id.address_line2))
        // With no city line the second address line is empty, and with no hours the status is
        // CLOSED.
        assertEquals("CLOSED", row.text(R.id.status_button))
        row.performClick()
        rule.idle { rule.nav(main).currentDestination?.id == R.id.navigation_store_details }
        rule.idle()
        // The details page also leaves the city empty instead of failing.
        assertEquals("", main.findViewById<TextView>(R.id.store_details_city).text.toString())
        rule.server = StandInServer.start(Uri.parse(rule.app.getString(R.string.api_base_url)).port)
    }

    @Test
    fun aStoreClosingAtNoonIsClosedInTheAfternoon() {
        // With all seven days at 6:00 AM to 12:00 PM and null as the first argument, the second
        // value of the pair is the open flag. It holds only for hours 6 to 11, so at 12:00 the
        // store is already closed.
        val open = StoreUtils.Helpers.isStoreOpenNow(null, List(7) { "6:00 AM - 12:00 PM" })!!.second
        assertEquals(LocalDateTime.now().hour in 6..11, open)
    }
}
