/*
 * Shows the loyalty login form of last name and phone number and drives it from LoginViewModel.
 * onCreateView inflates the layout, reads parentFragmentId from the arguments, finds the
 * NavController through the parent fragment's view and wires the observers. Every edit of either
 * field calls validateInput, whose form state enables the button and sets field errors. A click
 * shows the spinner and calls login, and the result hides the spinner and goes to ResultObserver.
 * Connectivity is kept in networkAvailable, fed by NetworkMonitor's live data and again at each
 * onStart. showError needs the dialog that onCreateView creates, so it must run after
 * onCreateView.
 */
package app.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.account.create.ResultObserver
import app.account.ui.afterTextChanged
import app.networking.NetworkMonitor
import com.telvobex.R
import dialog.CustomDialog

class ClutchLoginFragment : Fragment() {

    /**
     * Scoped to this fragment, so form and login state survive configuration changes but not the
     * fragment's removal.
     */
    val viewModel: LoginViewModel by viewModels()
    /**
     * Set in onCreateView from the parent fragment's view; reading it earlier throws because it is
     * lateinit.
     */
    lateinit var navController: NavController
    private lateinit var rootView: View
    lateinit var customDialog: CustomDialog
    private val stateBundle = Bundle()
    @JvmField var parentFragmentId = DEFAULT_VALUE
    /**
     * Written from two sources, the live-data observer and onStart, so it holds whichever wrote
     * last.
     */
    @JvmField var networkAvailable = false

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_clutchlogin, container, false)
        val lastName = rootView.findViewById<EditText>(R.id.lastName)
        val phoneNumber = rootView.findViewById<EditText>(R.id.phoneNumber)
        val login = rootView.findViewById<Button>(R.id.login)
        val loading = rootView.findViewById<ProgressBar>(R.id.loading)
        // Built here because it needs a context; showError relies on it being set.
        customDialog = CustomDialog(requireContext())

        // The parentFragmentId argument must be present and be an Int; a missing value throws
        // here.
        parentFragmentId = arguments?.get("parentFragmentId") as Int
        stateBundle.putInt("parentFragmentId", parentFragmentId)

        // The parent fragment must already have a view; otherwise the !! throws.
        navController =
            requireParentFragment().view?.let { Navigation.findNavController(it) }!!

        // A null connectivity value is treated as offline.
        NetworkMonitor.getInstance(parentFragment?.context!!)
            .networkLiveData.observe(viewLifecycleOwner, Observer { isConnected ->
                if (isConnected != null) {
                    networkAvailable = isConnected
                } else {
                    networkAvailable = false
                }
            })

        // Observers use viewLifecycleOwner, so they stop when this view is destroyed and are not
        // doubled when the view is recreated.
        viewModel.formState.observe(viewLifecycleOwner, Observer {
            // Null form states are ignored.
            val loginState = it ?: return@Observer

            // disable login button unless both lastName / phoneNumber is valid
            login.isEnabled = loginState.isDataValid

            // A field's error text is only assigned by this observer, never reset to null by it.
            if (loginState.lastNameError != null) {
                lastName.error = getString(loginState.lastNameError)
            }
            if (loginState.phoneNumberError != null) {
                phoneNumber.error = getString(loginState.phoneNumberError)
            }
        })

        viewModel.loginResult.observe(viewLifecycleOwner, Observer {
            val loginResult = it ?: return@Observer

            // The spinner is hidden on any non-null result, whether it succeeded or failed.
            loading.visibility = View.GONE
            // Handling of the result itself is left to ResultObserver, which is given this
            // fragment and the spinner.
            ResultObserver(this, loading, 2).onChanged(loginResult)
        })

        // Either field's edit revalidates both, so the button state always reflects the pair
        // together.
        lastName.afterTextChanged {
            viewModel.validateInput(
                lastName.text.toString(),
                phoneNumber.text.toString()
            )
        }

        phoneNumber.afterTextChanged {
            viewModel.validateInput(
                lastName.text.toString(),
                phoneNumber.text.toString()
            )
        }

        login.setOnClickListener {
            // Shown before the call; hidden again when loginResult posts.
            loading.visibility = View.VISIBLE

            // Sends the raw text of both fields; whether a click is possible depends on the last
            // form state set on the button.
            viewModel.login(
                lastName.text.toString(),
                phoneNumber.text.toString()
            )
        }
        return rootView
    }


    /**
     * Reads the current status directly, so networkAvailable is set on each start and not only
     * when the live data emits.
     */
    override fun onStart() {
        super.onStart()
        //Update network status
        networkAvailable =
            NetworkMonitor.getInstance(requireParentFragment().requireContext()).isNetworkAvailable()
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    /**
     * showError(null, text) shows the text as is, and showError(id, null) shows getString(id);
     * when both are passed, the text is shown.
     */
    fun showError(integer: Int?, s: String?) {
        // The text message takes priority over the resource id; if both are null, the cast to
        // String throws.
        val errorString = (s ?: integer?.let { getString(it) }) as String
        customDialog.show(layoutInflater, null, errorString, "Login Error", null)
    }
}
