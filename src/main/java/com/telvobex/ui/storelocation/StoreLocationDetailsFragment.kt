/*
 * Shows one store's details: its name, its address split into street and city, today's date with
 * the supplied hours, and a map with a marker on the store. onCreateView reads the StoreLocation
 * and a navigation flag from the fragment arguments. It also sets up the action bar and the
 * toolbar's back navigation, and attaches helper listeners to the heart, phone and map buttons and
 * a view-model observer. onViewCreated then binds the MapView, restores its saved state and
 * requests the map asynchronously. onMapReady uses currentStoreLocation, so onCreateView must have
 * set it first, and every lifecycle callback passes through to the MapView.
 */
package com.telvobex.ui.storelocation

import android.os.Bundle
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.telvobex.R
import com.telvobex.model.StoreLocation
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.GoogleMap
import androidx.appcompat.app.ActionBar
import app.callbacks.CallbackDispatcher
import dialog.CustomDialog
import java.time.LocalDateTime
import app.account.create.ClickHandler
import app.account.ui.NavigationClickListener
import app.enrollment.ActionClickListener
import com.google.android.gms.maps.CameraUpdateFactory
import app.messages.async.NavigateClickListener
import com.google.android.gms.maps.OnMapReadyCallback
import storelocation.NavBackClickListener
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import storelocation.StoreLocationViewModel

/**
 * Implements OnMapReadyCallback so that onViewCreated can pass this fragment to getMapAsync.
 */
class StoreLocationDetailsFragment : Fragment(), OnMapReadyCallback {
    /**
     * Arguments key read in onCreateView for the hours text shown after today's date.
     */
    private val HOURS_TODAY = "STORE_HOURS_TODAY"
    val viewModel: StoreLocationViewModel by viewModels()

    lateinit var mapView: MapView
    lateinit var customDialog: CustomDialog
    lateinit var currentStoreLocation: StoreLocation

    /**
     * Stays 1 until onCreateView replaces it with the store's own number.
     */
    var storeNumber = 1

    private val MAP_VIEW_BUNDLE_KEY = "com.google.android.geo.API_KEY"

    /**
     * Set as the minimum zoom in onMapReady, so the map cannot be zoomed out past this level.
     */
    private val zoomLevel = 12f

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val context = context
        val root = inflater.inflate(R.layout.fragment_store_location_details, container, false)

        val bundle = this.arguments

        val heartBtn = root.findViewById<ImageView>(R.id.store_heart_btn)
        val phoneBtn = root.findViewById<ImageView>(R.id.store_phone_btn)
        val mapBtn = root.findViewById<ImageView>(R.id.store_map_btn)

        val activity = activity as AppCompatActivity

        val actionBar = activity.supportActionBar

        val storeName = root.findViewById<TextView>(R.id.store_details_name)
        val storeStreet = root.findViewById<TextView>(R.id.store_details_street)
        val storeCity = root.findViewById<TextView>(R.id.store_details_city)
        val storeHours = root.findViewById<TextView>(R.id.store_details_hours)



        customDialog = CustomDialog(requireContext())
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)
        actionBar?.setIcon(R.drawable.ic_foodland_logo_circle)
        actionBar?.setDisplayOptions(0, ActionBar.DISPLAY_USE_LOGO)


        // The arguments must carry a StoreLocation under "LocationItem". If the arguments or that
        // entry are missing, the !! throws and the view is never built.
        currentStoreLocation = bundle?.getParcelable("LocationItem")!!

        actionBar?.setTitle(currentStoreLocation.storeName)


        // getBoolean gives false for a missing key, and the safe call gives null when there are no
        // arguments, so only an explicit true selects the back listener below.
        val fromSettingsFragment: Boolean? = bundle?.getBoolean("fromSettingsFragment")

        val navController = NavHostFragment.findNavController(this)
        val toolbar = activity.findViewById<Toolbar>(R.id.action_bar)

        toolbar.setNavigationOnClickListener(if (fromSettingsFragment==true) NavBackClickListener(navController, 1)
        else NavigateClickListener(navController,4))


        val address = currentStoreLocation.address

        // Kotlin's split with a String delimiter is literal, so this splits on a backslash
        // followed by n, not a newline. Line one is the street and line two the city, left
        // empty when the separator is absent.
        val addressItems: List<String>? = address?.split("\\n")
        storeName.text = currentStoreLocation.storeName
        // split always returns at least one element, so index 0 exists whenever address is
        // non-null. A null address leaves both fields null.
        storeStreet.text = addressItems?.get(0)
        storeCity.text = addressItems?.getOrNull(1)

        val now = LocalDateTime.now()
        // For example, on Tuesday 5 March this builds "TUESDAY, MARCH 5 " from the enum names and
        // then appends the hours. A missing hours entry is appended as the text "null".
        var storeHoursText = now.dayOfWeek.name + ", " + now.month.name + " " + now.dayOfMonth + " "
        storeHoursText += bundle?.getString(HOURS_TODAY)
        storeHours.text = storeHoursText

        // Throws if storeNum is null.
        storeNumber = currentStoreLocation.storeNum!!.toInt()

        //toggle heart
        viewModel.defaultUserLiveData.observe(viewLifecycleOwner, CallbackDispatcher(this,heartBtn,11))

        // heart btn
        heartBtn.setOnClickListener(ClickHandler(currentStoreLocation,this,heartBtn,context,root,1))

        // call store
        phoneBtn.setOnClickListener(ActionClickListener(currentStoreLocation,this,1))

        // map btn
        mapBtn.setOnClickListener(NavigationClickListener(this,currentStoreLocation,2))

        return root
    }


    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }


    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The catch also covers mapView not yet being assigned, since it is lateinit. A save that
        // runs before onViewCreated then logs a message instead of throwing.
        try {
            // Map state is nested under MAP_VIEW_BUNDLE_KEY, so the restore in onViewCreated must read the
            // same key.
            var mapViewBundle: Bundle? = outState.getBundle(MAP_VIEW_BUNDLE_KEY)
            if (mapViewBundle == null) {
                mapViewBundle = Bundle()
                outState.putBundle(MAP_VIEW_BUNDLE_KEY, mapViewBundle)
            }
            mapView.onSaveInstanceState(mapViewBundle)
        } catch (e: Exception) {
            println("Error saving mapView: ${e.localizedMessage}")
        }
    }


    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()

    }

    override fun onMapReady(googleMap: GoogleMap) {

        try {
            // Each map call here wraps the checked RemoteException in the unchecked
            // RuntimeRemoteException, so failures propagate out of onMapReady instead of being
            // swallowed.
            googleMap.setMinZoomPreference(zoomLevel)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        val location = currentStoreLocation
        // Throws if either coordinate is missing.
        val storePosition = LatLng(location.latitude!!, location.longitude!!)

        val markerOptions = MarkerOptions()
        markerOptions.position(storePosition)
        markerOptions.title(location.storeName)

        val marker = try {
            val markerDelegate = googleMap.addMarker(markerOptions)
            markerDelegate
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        // addMarker can return null, so the info window is opened only when a marker was actually
        // created.
        if (marker != null) {
            try {
                marker.showInfoWindow()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }

        val cameraUpdate = try {
            // newLatLng recentres the map without changing zoom. With the minimum set above, the
            // store is shown at zoom 12 or closer.
            CameraUpdateFactory.newLatLng(storePosition)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        try {
            googleMap.moveCamera(cameraUpdate)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }



    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        var mapViewBundle: Bundle? = null
        // On first creation there is no saved state, so the MapView is created with a null bundle.
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(MAP_VIEW_BUNDLE_KEY)
        }

        view.findViewById<MapView>(R.id.store_map_view).apply {
            // Assigned here, after onCreateView and before onStart, so the later lifecycle calls
            // find mapView initialized.
            mapView = this
            this.onCreate(mapViewBundle)
            // The map calls onMapReady on this fragment later, once it has loaded.
            this.getMapAsync(this@StoreLocationDetailsFragment)
        }


    }

}
