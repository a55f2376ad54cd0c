/*
 * Runs the email login screen: each edit of the username or password sends both fields to the view
 * model. Helper observers render its loginForm and loginResult LiveData. The parentFragmentId
 * argument is required. It is passed to the login result observer and copied into
 * forgotPasswordArguments before the forgot-password listener is attached. The networkAvailable
 * flag is updated from the network LiveData and in onResume, and the click listeners receive this
 * fragment.
 */
package com.telvobex.ui.card.account.login

import app.account.ui.LoginClickListener
import app.account.ui.FormStateObserver
import app.account.ui.LoginResultObserver
import app.account.ui.EmailLoginViewModel
import app.account.ui.ForgotPasswordClickListener
import app.account.ui.bindAfterTextChanged
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import com.telvobex.R
import app.networking.NetworkMonitor
import androidx.navigation.NavController

class LoginFragment : Fragment() {

    val viewModel: EmailLoginViewModel by viewModels()
    @JvmField var networkAvailable: Boolean = false
    /**
     * This is set in onCreateView, and reading it earlier throws.
     */
    private lateinit var thisView: View
    lateinit var navController: NavController
    /** The arguments handed on to the forgot-password screen: the id of the screen to return to. */
    @JvmField val forgotPasswordArguments = Bundle()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        thisView = inflater.inflate(R.layout.fragment_login, container, false)

        val username = thisView.findViewById<EditText>(R.id.username)
        val password = thisView.findViewById<EditText>(R.id.password)
        val login = thisView.findViewById<Button>(R.id.login)
        val forgotPassword = thisView.findViewById<Button>(R.id.forgotPassword)
        val forgotPasswordText = SpannableString("Forgot Your Password?")
        // The span runs from 0 to the full length, so the whole label is underlined. Flags of 0
        // use the default span behaviour.
        forgotPasswordText.setSpan(UnderlineSpan(), 0, forgotPasswordText.length, 0)
        forgotPassword.text = forgotPasswordText
        val loading = thisView.findViewById<ProgressBar>(R.id.loading)

        // The non-null cast throws when arguments are null or the key is missing, so this screen
        // must be opened with parentFragmentId set.
        val parentFragmentId = arguments?.get("parentFragmentId") as Int
        forgotPasswordArguments.putInt("parentFragmentId", parentFragmentId)
        // The controller is looked up from the parent fragment's view, not this one. The !! throws
        // if there is no parent or its view does not exist yet.
        navController = Navigation.findNavController(this.parentFragment?.view!!)

        val networkMonitor = NetworkMonitor.getInstance(this.parentFragment?.context!!)
    // Until the first emission or onResume, `networkAvailable` stays false.
    networkMonitor.networkLiveData.observe(viewLifecycleOwner){
        networkAvailable = networkMonitor.isNetworkAvailable()
    }

        viewModel.loginForm.observe(viewLifecycleOwner,
            FormStateObserver(login, username, this, loading, password, 0))

        viewModel.loginResult.observe(viewLifecycleOwner,
            LoginResultObserver(this, loading, parentFragmentId))

        // Both text listeners send both fields, so the view model always checks the current pair.
        // They differ only in which method they call.
        username.bindAfterTextChanged {
            viewModel.usernameChanged(
                username.text.toString(),
                password.text.toString()
            )
        }

        password.bindAfterTextChanged {
            viewModel.passwordChanged(
                username.text.toString(),
                password.text.toString()
            )
        }

        // The listener gets the progress bar and both fields to read and show state when the
        // button is clicked.
        login.setOnClickListener(LoginClickListener(loading, this, username, password, 0))
        forgotPassword.setOnClickListener(ForgotPasswordClickListener(this, 0))

        return thisView
    }

    override fun onResume() {
        super.onResume()
        val networkMonitor = NetworkMonitor.getInstance(this.parentFragment?.context!!)
        // The flag is read again here because emissions that arrive while the view is stopped do
        // not reach the observer.
        networkAvailable = networkMonitor.isNetworkAvailable()
    }
}
