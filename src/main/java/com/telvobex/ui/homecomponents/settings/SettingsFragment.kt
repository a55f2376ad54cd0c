/*
 * Builds the settings screen as a vertical RecyclerView with dividers. Its contents come from a
 * ResultObserver watching loginViewModel's user LiveData. The fragment also replaces the shared
 * toolbar's navigation handler and configures the activity's action bar for up navigation. It
 * requests the Firebase installation ID and passes the finished task to BackendCallback.
 */
package com.telvobex.ui.homecomponents.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.create.ResultObserver
import app.account.ui.ForgotPasswordClickListener
import app.callbacks.BackendCallback
import com.telvobex.R
import app.login.LoginViewModel
import settings.SettingsViewModel
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.FirebaseApp

class SettingsFragment : Fragment() {

    private var _actionBar: ActionBar? = null

    /**
     * Both view models are scoped to this fragment, so they survive configuration changes.
     * loginViewModel's user data fills the list.
     */
    val settingsViewModel by viewModels<SettingsViewModel>()

    @JvmField val loginViewModelLazy = viewModels<LoginViewModel>()
    private val loginViewModel by loginViewModelLazy

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Throws IllegalStateException if the fragment is not attached to a context, which stops
        // view creation before anything is inflated.
        requireContext()

        // Inflate the layout for the fragment.
        val root: View =
                inflater.inflate(R.layout.fragment_settings, container, false)

        // Retrieve the recycler view.
        val settingsRecyclerView: RecyclerView =
                root.findViewById(R.id.settings_fragment_recycler_view)

        // Retrieve action bar.
        val activity: AppCompatActivity = this.activity as AppCompatActivity
        navController = findNavController()
        val toolbar: Toolbar = activity.findViewById(R.id.action_bar)
        toolbar.setNavigationOnClickListener(ForgotPasswordClickListener(this, 2))

        // Handle the asynchronous result once it completes.
        val installationIdTask = FirebaseInstallations.getInstance(FirebaseApp.getInstance()).id
        // The Task calls this listener on the main thread once the request finishes, so it
        // receives failed outcomes as well as successful ones.
        installationIdTask.addOnCompleteListener(
                BackendCallback(this, 7)
        )

        // Set up the action bar.
        _actionBar = activity.supportActionBar
        _actionBar?.setDisplayHomeAsUpEnabled(true)
        _actionBar?.setDisplayOptions(0, ActionBar.DISPLAY_USE_LOGO)
        _actionBar?.setHomeButtonEnabled(true)

        val layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.VERTICAL, false
        )
        settingsRecyclerView.layoutManager = layoutManager
        // The divider takes its orientation from the layout manager, so with a vertical list it
        // draws horizontal lines between rows.
        val decoration = DividerItemDecoration(
                settingsRecyclerView.context,
                layoutManager.orientation
        )
        settingsRecyclerView.addItemDecoration(decoration)

        // Set an observer to populate the recycler view.
        loginViewModel.user.observe(
            viewLifecycleOwner, ResultObserver(this, settingsRecyclerView, 4)
        )

        return root
    }
}
