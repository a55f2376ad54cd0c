/*
 * Runs the forgot-password screen: each edit of the email field goes to the view model, and two
 * observers react to its resetForm and resetResult LiveData. The toolbar's back arrow gets a
 * listener built from the parent id in the arguments. The public networkAvailable flag is read at
 * creation, again on each network LiveData emission, and again in onResume.
 */
package com.telvobex.ui.card.account.login

import app.account.ui.ActionClickListener
import app.account.ui.FormUiCallback
import app.account.ui.ForgotPasswordViewModel
import app.account.ui.NavigationClickListener
import app.account.ui.bindAfterTextChanged
import app.account.ui.resetPassword
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import card.ResetResultObserver
import com.telvobex.R
import androidx.appcompat.app.AppCompatActivity
import app.networking.NetworkMonitor
import androidx.navigation.NavController

class ForgotPasswordFragment : Fragment() {

    val viewModel: ForgotPasswordViewModel by viewModels()
    lateinit var navController: NavController
    @JvmField var networkAvailable : Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_forgot_password, container, false)
        val email = view.findViewById<EditText>(R.id.email_address)
        val resetPassword = view.findViewById<Button>(R.id.reset_password_button)
        val loadingProgressBar = view.findViewById<ProgressBar>(R.id.loading)
        val activity = this.activity as AppCompatActivity
        // The nullable cast gives null when arguments or the key are absent, and that null goes on
        // to NavigationClickListener. A value that is not an Int throws.
        val parentFragmentID = arguments?.get("parentFragmentId") as Int?
        navController = NavHostFragment.findNavController(this)

        // The toolbar belongs to the activity, so this replaces any navigation listener set on it
        // before.
        activity.findViewById<Toolbar>(R.id.action_bar).setNavigationOnClickListener(NavigationClickListener(this, parentFragmentID, 0))

        // The !! throws when there is no parent fragment or its context is null.
        val networkMonitor = NetworkMonitor.getInstance(this.parentFragment?.context!!)
        // Reading the value now makes the flag correct before the first emission.
        networkAvailable = networkMonitor.isNetworkAvailable()
        networkMonitor.networkLiveData.observe(viewLifecycleOwner) {
            // The emitted value is ignored, and the monitor is queried again.
            networkAvailable = networkMonitor.isNetworkAvailable()
        }

        viewModel.resetForm.observe(viewLifecycleOwner,
            FormUiCallback(resetPassword, email, this))

        viewModel.resetResult.observe(viewLifecycleOwner,
            ResetResultObserver(this, Toast.LENGTH_LONG))

        // Every edit sends the whole current text, not just the change.
        email.bindAfterTextChanged {
            viewModel.resetPassword(
                email = email.text.toString()
            )
        }

        resetPassword.setOnClickListener(ActionClickListener(loadingProgressBar, this, email, 0))

        return view
    }

    /**
     * An observer tied to viewLifecycleOwner gets no events while the view is stopped, so the flag
     * is read again on resume.
     */
    override fun onResume() {
        super.onResume()
        val networkMonitor = NetworkMonitor.getInstance(this.parentFragment?.context!!)
        networkAvailable = networkMonitor.isNetworkAvailable()
    }
}
