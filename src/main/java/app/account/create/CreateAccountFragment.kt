/*
 * Builds the account-creation form and sends every edit of the email, password and confirm fields
 * to viewModel.accountDataChanged for validation. Observers for form validity, loading state and
 * connectivity are separate helper classes, and each one receives this fragment. The public
 * networkAvailable field is set when the view is created and again on every resume. The fragment
 * must be nested in a parent fragment, because navigation and the network monitor are taken from
 * that parent.
 */
package app.account.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.account.ui.bindAfterTextChanged
import app.networking.NetworkMonitor
import com.telvobex.R

class CreateAccountFragment : Fragment() {

    /**
     * viewModels() scopes the model to this fragment, so it outlives configuration changes but not
     * removal of the fragment.
     */
    val viewModel: AccountViewModel by viewModels()
    lateinit var navController: NavController
    @JvmField var networkAvailable : Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_create_account, container, false)

        val emailInput: EditText = view.findViewById(R.id.emailaddress)
        val passwordInput: EditText = view.findViewById(R.id.password)
        val confirmPasswordInput: EditText = view.findViewById(R.id.confirm_password)
        val createAccountButton: Button = view.findViewById(R.id.create_account_btn)
        val loadingProgressBar: ProgressBar = view.findViewById(R.id.loading)

        // The cast throws if the argument is missing or is not an Int, so the caller must always
        // supply parentFragmentId.
        val parentFragmentId = arguments?.get("parentFragmentId") as Int

        // The NavController comes from the parent fragment's view, and requireParentFragment
        // throws if this fragment is not nested.
        navController = Navigation.findNavController(requireParentFragment().requireView())

        val networkMonitor = NetworkMonitor.getInstance(requireParentFragment().requireContext())
        // Seeded from the current state so networkAvailable is set before the first network update
        // arrives.
        networkAvailable = networkMonitor.isNetworkAvailable()
        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, so
        // recreating the view does not stack observers.
        networkMonitor.networkLiveData.observe(
            viewLifecycleOwner,
            CallbackAdapter(this, networkMonitor, 0)
        )

        viewModel.formValidState.observe(viewLifecycleOwner, AccountFormStateObserver(
            createAccountButton,
            emailInput,
            this,
            passwordInput,
            confirmPasswordInput,
        ))

        // The loading observer receives parentFragmentId along with the progress bar.
        viewModel.loadingState.observe(
            viewLifecycleOwner,
            EnrollmentFieldBinder(loadingProgressBar, this, parentFragmentId)
        )

        // Each of the three listeners sends all three current values, so validation always sees
        // the whole form and not just the field that changed.
        emailInput.bindAfterTextChanged {
            viewModel.accountDataChanged(
                emailInput.text.toString(),
                passwordInput.text.toString(),
                confirmPasswordInput.text.toString()
            )
        }

        passwordInput.bindAfterTextChanged {
            viewModel.accountDataChanged(
                emailInput.text.toString(),
                passwordInput.text.toString(),
                confirmPasswordInput.text.toString()
            )
        }

        confirmPasswordInput.bindAfterTextChanged {
            viewModel.accountDataChanged(
                emailInput.text.toString(),
                passwordInput.text.toString(),
                confirmPasswordInput.text.toString()
            )
        }

        // The click listener gets the progress bar and all three inputs.
        createAccountButton.setOnClickListener(
            CreateAccountClickListener(loadingProgressBar,
                this@CreateAccountFragment,
                emailInput,
                passwordInput,
                confirmPasswordInput)
        )

        return view
    }

    override fun onResume() {
        super.onResume()
        // Read again on each resume so networkAvailable matches connectivity after the fragment was in the
        // background.
        val cm = NetworkMonitor.getInstance(requireParentFragment().requireContext())
        networkAvailable = cm.isNetworkAvailable()
    }
}
