package com.telvobex.ui.homecomponents.scanner

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.ui.clicks.HomeViewModel
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.telvobex.R
import com.telvobex.model.StoreLocation
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.google.zxing.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.dm7.barcodescanner.zxing.ZXingScannerView
import app.messages.async.HomeNavClickListener
import scanner.MenuItemClickListener
import scanner.ScanResultHandler
import scanner.ScannerViewModel
import storelocation.StoreLocationViewModel
import java.io.IOException
import java.text.NumberFormat
import java.util.Locale

class ScannerFragment : Fragment(), NumberPicker.OnValueChangeListener {
    private val scannerViewModel: ScannerViewModel by viewModels()
    private val barcodeViewModel: StoreLocationViewModel by viewModels()
    val homeViewModel: HomeViewModel by viewModels()
    private lateinit var upcTextView: TextView
    private lateinit var productTextView: TextView
    private lateinit var groupNameTextView: TextView
    private lateinit var maikaiPriceTextView: TextView
    private lateinit var regularPriceTextView: TextView
    private lateinit var promotionEndsTextView: TextView
    private lateinit var greyOverlay: ImageView
    private lateinit var surfaceView: SurfaceView
    private lateinit var mScannerView: ZXingScannerView
    private lateinit var cameraDisabledTextView: TextView
    private lateinit var barcodeDetector: BarcodeDetector // for API 28 and above
    private lateinit var cameraSource: CameraSource
    private lateinit var thisView: View
    private lateinit var listMenuItem: MenuItem

    // fields maintained for actionbar back button functionality override
    @JvmField var supportActionBar: ActionBar? = null // used to control back button

    @JvmField var storeLocations: List<StoreLocation>? = null

    // The code looked up last; the camera keeps detecting it while it is held in front.
    private var lastScanned: String? = null

    private val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        thisView = inflater.inflate(R.layout.fragment_scanner, container, false)
        val context = requireContext()
        val mainActivity = activity as AppCompatActivity
        // The preview is a quarter of the container's height, or 300 without a measured container.
        // The width is 1.6 times that, so 300 gives 480.
        val desiredHeight = container?.measuredHeight?.div(4)?.takeIf { it > 0 } ?: 300
        val desiredWidth = (desiredHeight * 1.6).toInt()
        // The "homeStore" argument must be present as a String, or this cast throws.
        val store = arguments?.get("homeStore") as String


        // set title and back button
        supportActionBar = mainActivity.supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayOptions(0, ActionBar.DISPLAY_USE_LOGO)
        // set custom listener on back button
        val navController = findNavController()
        val toolbar = mainActivity.findViewById<Toolbar>(R.id.action_bar)
        val homeNavClickListener = HomeNavClickListener(navController, 1)
        toolbar.setNavigationOnClickListener(homeNavClickListener)

        val api = Build.VERSION.SDK_INT

        // The result of this request is not observed. cameraPermission below is read once, so a
        // grant given now takes effect only when the view is created again.
        if (ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }

        // Null emissions are ignored, so the last non-null list is kept.
        barcodeViewModel.storeLocationsLiveData.observe(viewLifecycleOwner){
            if (it != null){
                storeLocations = it
            }
        }
        surfaceView = thisView.findViewById(R.id.camera_preview)
        
        upcTextView = thisView.findViewById(R.id.upc_text)
        productTextView = thisView.findViewById(R.id.product_text)
        groupNameTextView = thisView.findViewById(R.id.group_name_text)
        maikaiPriceTextView = thisView.findViewById(R.id.maikai_price_text)
        regularPriceTextView = thisView.findViewById(R.id.regular_price_text)
        promotionEndsTextView = thisView.findViewById(R.id.promotion_ends_text)
        greyOverlay = thisView.findViewById(R.id.grey_overlay)
        greyOverlay.maxHeight = desiredHeight
        greyOverlay.maxWidth = desiredWidth
        mScannerView = ZXingScannerView(context)
        cameraDisabledTextView = thisView.findViewById(R.id.camera_disabled)

        // check camera permission for use in the following camera preview setup
        val cameraPermission =
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)


        // setup for API 28 and above
        if (api > Build.VERSION_CODES.O_MR1) {

            surfaceView.holder.addCallback(CameraSurfaceCallback(cameraPermission, this))
            barcodeDetector = BarcodeDetector.Builder(context).build()
            cameraSource = CameraSource.Builder(context, barcodeDetector)
                .setRequestedPreviewSize(desiredHeight, desiredWidth).setAutoFocusEnabled(
                    true
                ).build()

            barcodeDetector.setProcessor(object : Detector.Processor<Barcode> {

                override fun release() {
                    // not implemented
                }

                @SuppressLint("SetTextI18n")
                override fun receiveDetections(detections: Detector.Detections<Barcode>?) {
                    // launch coroutine scope to handle barcode retrieval ops
                    lifecycleScope.launch {
                        // Throws if the detector delivers null detections; only the first detected
                        // barcode is used.
                        val qrCodes: SparseArray<Barcode> = detections?.detectedItems!!
                        if (qrCodes.size() != 0) {
                            // The same code is reported again after the restart; getBarcodeItem
                            // skips it. getBarcodeItem only launches a coroutine and returns, so the
                            // restart below happens without waiting for the lookup.
                            cameraSource.stop()
                            val upc = qrCodes.valueAt(0).displayValue
                            val itemFormat = qrCodes.valueAt(0).format

                            getBarcodeItem(context, itemFormat.toString(), upc, store)

                            // resume scanning immediately, do not wait for user to press button
                            withContext(Dispatchers.IO) {
                                val cameraPermissionModern =
                                    ContextCompat.checkSelfPermission(
                                        context,
                                        Manifest.permission.CAMERA
                                    )
                                cameraSource.start(surfaceView.holder)
                            }
                        }
                    }
                }
            })
        } else {
            // Camera settings for API 27 and below
            surfaceView.visibility = View.GONE
            greyOverlay.visibility = View.GONE
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                cameraDisabledTextView.visibility = View.VISIBLE
            } else {
                val mainLayout = thisView.findViewById<RelativeLayout>(R.id.scanner_frag_relativeLayout)
                mainLayout.addView(mScannerView)
                // Only reached with camera permission granted, and the scanner view is added to
                // the layout before the camera starts.
                mScannerView.setResultHandler(ScanResultHandler(this, context, store))
                mScannerView.startCamera()
                mScannerView.setAutoFocus(true)
            }
        }
        setHasOptionsMenu(true)
        return thisView
    }

    /**
     * Called by the ZXing result handler. After each result a new handler is set and the camera
     * restarted, so scanning continues.
     */
    fun handleScanResult(rawResult: Result, context: Context, store: String) {
        val result = rawResult.text
        Log.d("QRScanner: ", result)
        Log.d("QRScanner format: ", rawResult.barcodeFormat.toString())
        getBarcodeItem(context, rawResult.barcodeFormat.toString(), result, store)
        // keep scanning after the first result
        mScannerView.setResultHandler(ScanResultHandler(this, context, store))
        mScannerView.startCamera()
    }

    /**
     * The camera is let go with the view: the Vision source is released, ZXing's camera stopped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) cameraSource.release() else mScannerView.stopCamera()
        // The next view shows no item yet, so the same code may be looked up again.
        lastScanned = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.settings_toolbar_menu, menu)
        listMenuItem = menu.findItem(R.id.action_list_menu)
        listMenuItem.setOnMenuItemClickListener(MenuItemClickListener(this))
    }

    /**
     * Looks up the scanned item for the given store and shows its details
     *
     * @param context provides context for use in Toast messages
     * @param itemFormat the barcode format; for the listed formats the last character
     * (check digit) is dropped before the lookup
     * @param data the string representation of the barcode data
     * @param store the store used for the item lookup
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun getBarcodeItem(context: Context,
                               itemFormat: String,
                               data: String,
                               store: String) {
        if (data == lastScanned) return
        lastScanned = data
        lifecycleScope.launch {
            // for all Scan formats
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            val milliseconds = 500L // The duration in milliseconds to vibrate for
            val amplitude = VibrationEffect.DEFAULT_AMPLITUDE // The intensity of the vibration
            vibrator.vibrate(
                VibrationEffect.createOneShot(milliseconds, amplitude)
            )

            // Verify data is a URL, or numeric and at least 12 characters long
            if (!(URLUtil.isValidUrl(data) ||
                        (data.matches(Regex("\\d+(?:\\.\\d+)?")) && data.length >= 12))) {
                Toast.makeText(
                    context,
                    context.getString(R.string.alert_item_not_found),
                    Toast.LENGTH_SHORT
                ).show()
                return@launch
            }
            // QR code: open the link
            if (itemFormat == Barcode.QR_CODE.toString()) {
                // Only Vision scans reach here, and data has already passed the URL-or-number
                // check.
                val webpage: Uri = Uri.parse(data)
                val intent = Intent(Intent.ACTION_VIEW, webpage)
                try { startActivity(intent) } catch (e: ActivityNotFoundException) {
                    // No app opens this code's content.
                    Toast.makeText(context, context.getString(R.string.alert_item_not_found), Toast.LENGTH_SHORT).show()
                }
                return@launch
            }
            // The Vision path passes its integer format as a decimal string, while the ZXing path
            // passes enum names such as "EAN_13", so numeric labels here match only Vision scans.
            // For every listed format the last character is dropped before the lookup. The check
            // above guarantees numeric data has at least 12 characters, so the substring never
            // gets a negative end.
            val scanItem = async {  // iterate through decoded format, removing check digit for UPC
                var parsedUPC = data
                when (itemFormat) {
                    "EAN_8", "EAN_13", "UPC_A", "UPC_E", Barcode.UPC_A.toString(), Barcode.EAN_13.toString(), Barcode.EAN_8.toString() -> {
                        parsedUPC = data.substring(0,data.length -1)}
                    "CODE_39" -> {
                        parsedUPC = data.substring(0,data.length-1)
                    }
                    "CODE_93" -> {parsedUPC = data.substring(0,data.length-1) }
                    "pdf417" -> {parsedUPC = data.substring(0,data.length-1) }
                    "CODE_128" -> {parsedUPC = data.substring(0,data.length-1) }
                }
                return@async scannerViewModel.scanRepository.fetchItem(parsedUPC, store)
            }
            scanItem.start()
            scanItem.await()
            if (scanItem.isCompleted) {
                val insertedItem = scanItem.getCompleted()
                if (insertedItem != null) {
                    // Shows the scanned data as read, including the character dropped for the
                    // lookup.
                    upcTextView.text = data
                    productTextView.text = insertedItem.itemDescription
                    groupNameTextView.text = insertedItem.groupName
                    // convert to US currency formatting
                    val numberString = NumberFormat.getCurrencyInstance(Locale.US)
                    val currentPriceText = numberString.format(insertedItem.currentPrice?.toDouble())
                    val regularPriceText = numberString.format(insertedItem.regularPrice?.toDouble())
                    maikaiPriceTextView.text = currentPriceText
                    regularPriceTextView.text = regularPriceText
                    promotionEndsTextView.text = insertedItem.currentEffectiveThruDate
                } else {
                    // Every field is overwritten so details from an earlier scan don't remain next
                    // to a not-found result.
                    val alertItemEtc = Toast.makeText(
                        context,
                        context.getString(R.string.alert_item_not_found),
                        Toast.LENGTH_SHORT
                    )
                    productTextView.text = context.getString(R.string.alert_item_not_found)
                    upcTextView.text = data
                    groupNameTextView.text = context.getString(R.string.scan_default_field)
                    maikaiPriceTextView.text = context.getString(R.string.scan_default_field)
                    regularPriceTextView.text = context.getString(R.string.scan_default_field)
                    promotionEndsTextView.text = context.getString(R.string.scan_default_field)
                    alertItemEtc.show()
                }
            }
        }
    }


    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
    }

    /**
     * Starts the camera whenever the surface is created or changed, using the permission value
     * captured in onCreateView. If permission was denied, it shows the disabled notice instead.
     */
    class CameraSurfaceCallback(private val cameraPermission: Int,
                                private val fragment: ScannerFragment): SurfaceHolder.Callback {

        @SuppressLint("MissingPermission")
        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                fragment.cameraDisabledTextView.visibility = View.VISIBLE
            } else {
                try {
                    fragment.cameraSource.start(holder)
                } catch (ie: IOException) {
                    ie.printStackTrace()
                }
            }
        }

        @SuppressLint("MissingPermission")
        override fun surfaceCreated(holder: SurfaceHolder) {
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                fragment.cameraDisabledTextView.visibility = View.VISIBLE
            } else {
                try {
                    fragment.cameraSource.start(holder)
                } catch (ie: IOException) {
                    ie.printStackTrace()
                }
            }
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            // Stops the camera when the surface goes away; surfaceCreated starts it again and
            // onDestroyView releases it.
            fragment.cameraSource.stop()
        }
    }
}
