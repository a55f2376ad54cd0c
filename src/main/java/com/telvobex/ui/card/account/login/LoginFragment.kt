package com.telvobex.ui.card.account.login

import app.account.ui.ActionClickListener2
import app.account.ui.FormStateObserver
import app.account.ui.LoginResultObserver
import app.account.ui.LoginViewModel2
import app.account.ui.NavigationClickListener2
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
import androidx.navigation.Navigation as z_2
import com.telvobex.R
import app.networking.NetworkMonitor
import androidx.navigation.NavController as h

class LoginFragment : Fragment() {

    val viewModel: LoginViewModel2 by viewModels()
    @JvmField var isRemembered: Boolean = false
    private lateinit var thisView: View
    lateinit var navController: h
    /**
     * This private Bundle hides Fragment.arguments, so line 174 goes through `super` to reach the
     * Bundle the fragment was created with.
     */
    @JvmField val arguments = Bundle()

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
        // The underline covers the whole string, from 0 to its length.
        forgotPasswordText.setSpan(UnderlineSpan(), 0, forgotPasswordText.length, 0)
        forgotPassword.text = forgotPasswordText
        val loading = thisView.findViewById<ProgressBar>(R.id.loading)

        // This cast is non-null, so the fragment must be created with "parentFragmentId" or this
        // throws.
        val parentFragmentId = super.getArguments()?.get("parentFragmentId") as Int
        arguments.putInt("parentFragmentId", parentFragmentId)
        // `!!` requires the parent fragment's view to exist already when this view is created.
        navController = z_2.findNavController(this.parentFragment?.view!!)

        val networkMonitor = NetworkMonitor.getInstance(this.parentFragment?.context!!)
    // Until the first emission or onResume, `isRemembered` stays false.
    networkMonitor.networkLiveData.observe(viewLifecycleOwner){
        isRemembered = networkMonitor.isNetworkAvailable()
    }

        viewModel.loginForm.observe(viewLifecycleOwner,
            FormStateObserver(login, username, this, loading, password, 0))

        viewModel.loginResult.observe(viewLifecycleOwner,
            LoginResultObserver(this, loading, parentFragmentId))

        // Both fields are passed on every change, so the view model always sees the whole form.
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

        login.setOnClickListener(ActionClickListener2(loading, this, username, password, 0))
        forgotPassword.setOnClickListener(NavigationClickListener2(this, 0))

        return thisView
    }

    override fun onResume() {
        super.onResume()
        // The flag is read again on each resume, since the observer only sets it on emissions.
        val networkMonitor = NetworkMonitor.getInstance(this.parentFragment?.context!!)
        isRemembered = networkMonitor.isNetworkAvailable()
    }
}
