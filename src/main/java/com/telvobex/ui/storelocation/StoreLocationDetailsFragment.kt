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
import b5.w
import com.telvobex.R
import com.telvobex.model.StoreLocation
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import e.f_2
import e.p_2
import e.s_2
import app.callbacks.CallbackDispatcher
import dialog.CustomDialog
import java.time.LocalDateTime
import app.account.create.ClickHandler
import app.account.ui.NavigationClickListener
import app.enrollment.ActionClickListener
import r4.z3_2
import app.messages.async.NavigateClickListener
import w4.b_2
import x2.NavBackClickListener
import x3.n
import storelocation.StoreLocationViewModel

class StoreLocationDetailsFragment : Fragment(), b_2 {
    /**
     * Argument key under which the caller passes today's hours text.
     */
    private val HOURS_TODAY = "STORE_HOURS_TODAY"
    private val viewModel: StoreLocationViewModel by viewModels()

    lateinit var mapView: MapView
    lateinit var storeAdapter: CustomDialog
    lateinit var currentStoreLocation: StoreLocation

    var storeIndex = 1

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Shared key for saving and restoring the map's nested state bundle.
     */
    private val BUNDLE_KEY = "com.google.android.geo.API_KEY"

    private val zoomLevel = 12f

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val context = context
        val storeDetailsFrag = inflater.inflate(R.layout.fragment_store_location_details, container, false)

        val bundle = this.arguments

        val heartBtn = storeDetailsFrag.findViewById<ImageView>(R.id.store_heart_btn)
        val phoneBtn = storeDetailsFrag.findViewById<ImageView>(R.id.store_phone_btn)
        val mapBtn = storeDetailsFrag.findViewById<ImageView>(R.id.store_map_btn)

        val activity = activity as f_2

        val actBar = activity.r()

        val storeName = storeDetailsFrag.findViewById<TextView>(R.id.store_details_name)
        val storeStreet = storeDetailsFrag.findViewById<TextView>(R.id.store_details_street)
        val storeCity = storeDetailsFrag.findViewById<TextView>(R.id.store_details_city)
        val storeHours = storeDetailsFrag.findViewById<TextView>(R.id.store_details_hours)



        storeAdapter = CustomDialog(requireContext())
        actBar?.c(true)
        actBar?.d(true)
        (actBar as s_2?)?.e?.p(R.drawable.ic_foodland_logo_circle)
        (actBar as s_2?)?.g(0, 1)


        // Throws if the fragment was opened without arguments or without a "LocationItem"
        // parcelable. Every later step relies on currentStoreLocation.
        currentStoreLocation = bundle?.getParcelable("LocationItem")!!

        (actBar as s_2?)?.e?.setTitle(currentStoreLocation.storeName)


        // getBoolean gives false for a missing key, and this is null only when there are no
        // arguments. The == true test treats both as not coming from settings.
        val fromSettingsFragment: Boolean? = bundle?.getBoolean("fromSettingsFragment")

        val navController = w.r(this)
        val myNavToolbar = activity.findViewById<Toolbar>(R.id.action_bar)

        myNavToolbar.setNavigationOnClickListener(if (fromSettingsFragment==true) NavBackClickListener(navController, 1)
        else NavigateClickListener(navController,4))


        val address = currentStoreLocation.address

        // Kotlin's split with a String delimiter is literal, so this splits on a backslash
        // followed by n, not a newline. Line one is the street and line two the city. get(1)
        // throws when the separator is absent.
        val addressItems: List<String>? = address?.split("\\n")
        storeName.text = currentStoreLocation.storeName
        storeStreet.text = addressItems?.get(0)
        storeCity.text = addressItems?.get(1)

        val now = LocalDateTime.now()
        var storeHoursText = now.dayOfWeek.name + ", " + now.month.name + " " + now.dayOfMonth + " "
        // If the arguments lack STORE_HOURS_TODAY, string concatenation appends the text "null".
        // Example result: "MONDAY, MARCH 4 " followed by the hours string.
        storeHoursText += bundle?.getString(HOURS_TODAY)
        storeHours.text = storeHoursText

        // Replaces the default of 1. Throws if storeNum is null or not an integer string.
        storeIndex = currentStoreLocation.storeNum!!.toInt()

        //toggle heart
        viewModel.homeStoreLiveData.observe(viewLifecycleOwner, CallbackDispatcher(this,heartBtn,11))

        // heart btn
        heartBtn.setOnClickListener(ClickHandler(currentStoreLocation,this,heartBtn,context,storeDetailsFrag,1))

        // call store
        phoneBtn.setOnClickListener(ActionClickListener(currentStoreLocation,this,1))

        // map btn
        mapBtn.setOnClickListener(NavigationClickListener(this,currentStoreLocation,2))

        return storeDetailsFrag
    }


    override fun onStart() {
        super.onStart()
        val helper = mapView.r
        helper.b(null, e4.f_2(helper))
    }

    override fun onPause() {
        super.onPause()
        val helper = mapView.r
        val delegate = helper.a
        // With no delegate yet, pause is not forwarded. Instead, queued steps are trimmed so a
        // later start does not replay resume.
        if (delegate != null) {
            try {
                delegate.b.O()
            } catch (e: RemoteException) {
                throw y4.c_2(e)
            }
        } else {
            // drop pending lifecycle steps from the resume stage onwards
            while (!helper.c.isEmpty() && (helper.c.last as e4.h).b() >= 5) {
                helper.c.removeLast()
            }
        }
    }


    override fun onResume() {
        super.onResume()
        val helper = mapView.r
        helper.b(null, e4.g_2(helper))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        try {
            // Map state is nested under BUNDLE_KEY, so the restore in onViewCreated must read the
            // same key.
            var mapViewBundle: Bundle? = outState.getBundle(BUNDLE_KEY)
            if (mapViewBundle == null) {
                mapViewBundle = Bundle()
                outState.putBundle(BUNDLE_KEY, mapViewBundle)
            }
            mapView.b(mapViewBundle)
            mapView.a(this)
            val helper = mapView.r
            val delegate = helper.a
            if (delegate != null) {
                try {
                    val delegateBundle = Bundle()
                    // The delegate receives a fresh bundle seeded with the current map state. Its
                    // output is then copied back under BUNDLE_KEY.
                    x4.g_2.h(mapViewBundle, delegateBundle)
                    delegate.b.T(delegateBundle)
                    x4.g_2.h(delegateBundle, mapViewBundle)
                } catch (e: RemoteException) {
                    throw y4.c_2(e)
                }
            } else {
                // Before the delegate exists, any state held by the helper is carried over
                // unchanged.
                val savedState = helper.b
                if (savedState != null) {
                    mapViewBundle.putAll(savedState)
                }
            }
        } catch (e: Exception) {
            println("Error saving mapView: ${e.localizedMessage}")
        }
    }


    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun g(googleMap: p_2) {

        try {
            (googleMap.r as x4.b_2).V(zoomLevel)
        } catch (e: RemoteException) {
            throw y4.c_2(e)
        }

        val location = currentStoreLocation
        // Throws if the store has no coordinates. The marker and the camera both use this point.
        val myAddress = LatLng(location.latitude!!, location.longitude!!)

        val markerOptions = y4.b_2()
        markerOptions.r = myAddress
        markerOptions.s = location.storeName

        val marker = try {
            val markerDelegate = (googleMap.r as x4.b_2).A(markerOptions)
            // A null delegate means no marker, so the call below is skipped.
            if (markerDelegate != null) y4.a_2(markerDelegate) else null
        } catch (e: RemoteException) {
            throw y4.c_2(e)
        }
        if (marker != null) {
            try {
                marker.a.o()
            } catch (e: RemoteException) {
                throw y4.c_2(e)
            }
        }

        val cameraUpdate = try {
            val factory = v.d_2.s
            n.i(factory, "CameraUpdateFactory is not initialized")
            z3_2(factory.D(myAddress))
        } catch (e: RemoteException) {
            throw y4.c_2(e)
        }

        try {
            (googleMap.r as x4.b_2).a0(cameraUpdate.s as e4.b_2)
        } catch (e: RemoteException) {
            throw y4.c_2(e)
        }
    }



    override fun onLowMemory() {
        super.onLowMemory()
        val delegate = mapView.r.a
        if (delegate != null) {
            try {
                delegate.b.onLowMemory()
            } catch (e: RemoteException) {
                throw y4.c_2(e)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        var mapViewBundle: Bundle? = null
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(BUNDLE_KEY)
        }

        view.findViewById<MapView>(R.id.store_map_view).apply {
            // Assigned here, before onStart, onResume and onPause read mapView.
            mapView = this
            this.b(mapViewBundle)
            this.a(this@StoreLocationDetailsFragment)
        }


    }

}
