/*
 * Tests the scanner screen by feeding barcodes to its detector instead of a camera. A Robolectric
 * shadow replaces BarcodeDetector's detect and isOperational, and answers every frame with
 * whatever barcode the companion's inView holds. scan then pushes one blank frame into the
 * fragment's private detector. openScannerAtHomeStore saves a home store on the default user
 * before MainActivity starts, because the prices shown depend on it. The checks cover a priced
 * item, an item not priced at the store, a code too short to look up, a repeated code, and QR
 * codes with and without an app to open them.
 */
package com.telvobex.ui.homecomponents.scanner

import android.content.Intent
import android.graphics.Bitmap
import android.hardware.Camera
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import app.networking.UserRepository
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.telvobex.AppRule
import com.telvobex.MainActivity
import com.telvobex.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ScannerTest.CameraBarcodes::class], instrumentedPackages = ["com.google.android.gms.vision"])
class ScannerTest {

    @get:Rule
    val rule = AppRule()


    /** The camera's part: the barcode detector reports the barcode the test holds up. */
    @Implements(BarcodeDetector::class)
    class CameraBarcodes {
        @Implementation
        fun detect(frame: Frame): SparseArray<Barcode> = SparseArray<Barcode>().apply { put(0, inView) }

        @Implementation
        fun isOperational(): Boolean = true

        companion object {
            /**
             * Kept in the companion so that the shadow instance Robolectric creates and the test
             * share one value; scan sets it before each frame.
             */
            var inView: Barcode? = null
        }
    }

    private fun openScannerAtHomeStore(store: Int): MainActivity {
        // The device has a back camera; after a scan the app starts it again.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        runBlocking {
            val repository = UserRepository.getInstance()
            val user = repository.getDefaultUser(rule.app)
            // Saved before the activity starts, so the scan button opens the scanner instead of
            // the dialog that HomeTest sees without a home store.
            user.userSettings!!.homeStoreId = store
            repository.updateUser(rule.app, user)
        }
        val main = rule.startMain()
        main.findViewById<View>(R.id.iv_scan).performClick()
        rule.idle { rule.nav(main).currentDestination?.id == R.id.navigation_scanner }
        return main
    }

    private fun scan(main: MainActivity, format: Int, value: String) {
        val scanner = main.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.primaryNavigationFragment as ScannerFragment
        // The format, display value and raw value are all set, so the fragment finds the code
        // whichever of them it reads.
        CameraBarcodes.inView = Barcode().apply { this.format = format; displayValue = value; rawValue = value }
        // The fragment's own detector is read from its private field, so the frame reaches the
        // processor the fragment set up.
        val detector = ScannerFragment::class.java.getDeclaredField("barcodeDetector")
            .apply { isAccessible = true }.get(scanner) as BarcodeDetector
        // A 4 by 4 bitmap is enough to build a Frame; the shadowed detect ignores its pixels.
        detector.receiveFrame(Frame.Builder().setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)).build())
    }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun scannedBarcodeShowsTheItemsPricesAtTheHomeStore() {
        val main = openScannerAtHomeStore(12)
        // Store 12 has a price for this UPC-A item.
        scan(main, Barcode.UPC_A, "000123456784")
        rule.idle { main.text(R.id.product_text) == "Ahi poke 1 lb" }
        assertEquals("000123456784", main.text(R.id.upc_text))
        assertEquals("Seafood", main.text(R.id.group_name_text))
        assertEquals("$12.99", main.text(R.id.maikai_price_text))
        assertEquals("$14.99", main.text(R.id.regular_price_text))
        assertEquals("2026-12-31", main.text(R.id.promotion_ends_text))

        // An EAN-13 code is looked up without its check digit too.
        scan(main, Barcode.EAN_13, "4901234567894")
        rule.idle { main.text(R.id.product_text) == "Furikake 1.7 oz" }
        assertEquals("$3.99", main.text(R.id.maikai_price_text))
    }

    @Test
    fun unknownOrUnreadableBarcodesSayNotFoundAndAQrLinkOpens() {
        // Store 7 has no price for the item that store 12 sells.
        val main = openScannerAtHomeStore(7)
        val notFound = rule.app.getString(R.string.alert_item_not_found)
        val empty = rule.app.getString(R.string.scan_default_field)

        // The item is priced at another store only.
        scan(main, Barcode.UPC_A, "000123456784")
        rule.idle { main.text(R.id.product_text) == notFound }
        assertEquals(notFound, ShadowToast.getTextOfLatestToast())
        assertEquals("000123456784", main.text(R.id.upc_text))
        // The price field falls back to the default scan text, while the code field still shows
        // what was scanned.
        assertEquals(empty, main.text(R.id.maikai_price_text))

        // Too short to be a product code: only the toast, nothing is looked up.
        ShadowToast.reset()
        scan(main, Barcode.UPC_A, "12345")
        rule.idle { ShadowToast.getTextOfLatestToast() == notFound }
        // The short code leaves the previously shown code in place.
        assertEquals("000123456784", main.text(R.id.upc_text))
        // Still in front of the camera, the same code is detected again; it is handled once.
        scan(main, Barcode.UPC_A, "12345")
        rule.idle()
        // shownToastCount counts toasts since the reset, so a single toast means the repeated
        // detection was ignored.
        assertEquals(1, ShadowToast.shownToastCount())

        // A QR code holding a link opens it.
        scan(main, Barcode.QR_CODE, "https://example.com/poke")
        rule.idle { shadowOf(main).peekNextStartedActivity() != null }
        val link = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://example.com/poke", link.dataString)

        // A QR code that no app opens says so.
        ShadowToast.reset()
        // checkActivities(true) makes starting an activity that nothing can handle throw, as on a
        // device, so the app shows its not-found toast instead.
        shadowOf(rule.app).checkActivities(true)
        scan(main, Barcode.QR_CODE, "123456789012")
        rule.idle { ShadowToast.getTextOfLatestToast() == notFound }
    }
}
