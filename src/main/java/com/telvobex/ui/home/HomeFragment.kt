/*
 * Builds the home screen from a data-bound layout whose expressions read HomeViewModel, and brands
 * the shared support action bar with a logo instead of a title. Two view-model LiveData streams
 * are observed through observer objects, and four image buttons get click listeners, each built
 * with a reference to this fragment and its public fields navController, user and defaultUser.
 * onResume asks the view model to reload the default user and, when a logged-in user is already
 * held, that user too.
 */
package com.telvobex.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.account.ui.NavigationClickListener
import app.binding.HomeFragmentBindingBase
import app.model.User
import app.callbacks.BackendCallback
import app.ui.clicks.DialogClickListener
import app.ui.clicks.HomeViewModel
import app.ui.clicks.NavClickListener
import app.ui.clicks.ScannerClickListener
import com.telvobex.R
import dialog.CustomDialog
import observers.UserStateObserver

/**
 * HomeFragment shows the home screen with the toolbar logo and buttons for
 * messages, recipes, the scanner and settings.
 *
 * This Fragment uses Data Binding, the Navigation Component, and CustomDialog for the scanner.
 */
class HomeFragment : Fragment() {

    // -------------------- Fragment State --------------------

    lateinit var navController: NavController
    /**
     * Being lateinit, reading this before something assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultUser: User
    private lateinit var binding: HomeFragmentBindingBase

    /** Lazy-initialized HomeViewModel */
    val viewModel: HomeViewModel by viewModels()

    var user: User? = null
    private var actionBar: ActionBar? = null

    // -------------------- Fragment Lifecycle --------------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // -------------------- Inflate & Setup --------------------
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)
        binding.setViewModel(viewModel)
        // Using the view's lifecycle lets binding expressions follow LiveData only while the view
        // exists, not for the fragment's longer life.
        binding.lifecycleOwner = viewLifecycleOwner
        val view = binding.root


        // One Bundle instance is passed to both the recipes and scanner listeners, so any values
        // one puts in are visible to the other.
        val bundle = Bundle()

        // The host must be an AppCompatActivity; a null or other activity makes this cast throw.
        val activity = activity as AppCompatActivity
        val customDialog = CustomDialog(requireContext())
        val dialogInflater = LayoutInflater.from(requireContext())

        // -------------------- Toolbar Setup --------------------
        actionBar = activity.supportActionBar
        // When the activity has no support action bar, actionBar is null and this block is
        // skipped.
        actionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // The second argument is a mask, so only the USE_LOGO bit is set and other display
            // flags stay as they were.
            setDisplayOptions(ActionBar.DISPLAY_USE_LOGO, ActionBar.DISPLAY_USE_LOGO)
            setDisplayShowTitleEnabled(false)
            setLogo(R.drawable.ic_foodland_banner_1)
        }

        // -------------------- Observe ViewModel --------------------
        viewModel.user.observe(
            viewLifecycleOwner,
            UserStateObserver(this, 5)
        )

        // Observers bound to viewLifecycleOwner receive values only while the view is at least
        // STARTED and are removed when it is destroyed.
        viewModel.defaultUser.observe(
            viewLifecycleOwner,
            BackendCallback(this, 4)
        )

        // -------------------- Navigation Setup --------------------
        navController = findNavController()

        // Messages button
        val messagesButton: View = view.findViewById(R.id.iv_messages)
        messagesButton.setOnClickListener(
            DialogClickListener(this, 0)
        )

        // Recipes button
        val recipesButton: View = view.findViewById(R.id.iv_recipes)
        recipesButton.setOnClickListener(
            NavigationClickListener(this, bundle, 1)
        )

        // Scanner button
        val scanButton: View = view.findViewById(R.id.iv_scan)
        // The dialog and inflater made above are created once per view creation and reused on
        // every scanner click.
        scanButton.setOnClickListener(
            ScannerClickListener(this, customDialog, dialogInflater, bundle)
        )


        // Settings button
        val settingsButton: View = view.findViewById(R.id.iv_settings)
        settingsButton.setOnClickListener(
            NavClickListener(this, 0)
        )

        // -------------------- Return Inflated View --------------------
        return view
    }

    /**
     * onResume()
     * ----------
     * - Refreshes user data when returning to this fragment.
     */
    override fun onResume() {
        super.onResume()

        // Refresh user data
        viewModel.refreshDefaultUserData()

        // Refresh logged-in user data
        val user: User? = viewModel.user.value
        // The logged-in refresh runs only when a user value is present and its isLoggedIn flag is
        // true.
        if (user != null && user.isLoggedIn!!) {
            viewModel.refreshLoggedInUser()
        }

    }


}
