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
import app.account.ui.bindAfterTextChanged
import app.networking.NetworkMonitor
import com.telvobex.R

class CreateAccountFragment : Fragment() {

    private val viewModel: AccountViewModel by viewModels()
    private lateinit var navController: z0.h
    private var loggedIn : Boolean = false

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

        // Requires an Int "parentFragmentId" argument; a missing bundle or key makes this cast
        // throw.
        val parentFragmentId = arguments?.get("parentFragmentId") as Int

        navController = b5.z_2.f(d0().e0())

        val networkMonitor = NetworkMonitor.getInstance(d0().c0())
        // Seeded from the current state so loggedIn is set before the first network update
        // arrives.
        loggedIn = networkMonitor.isNetworkAvailable()
        // Tied to viewLifecycleOwner so the observer is removed when this view is destroyed, not
        // the fragment.
        networkMonitor.networkLiveData.observe(
            viewLifecycleOwner,
            NetworkStateObserver(this, networkMonitor, 0)
        )

        viewModel.formValidState.observe(viewLifecycleOwner, FormStateObserver(
            createAccountButton,
            emailInput,
            this,
            passwordInput,
            confirmPasswordInput,
            0
        ))

        viewModel.loadingState.observe(
            viewLifecycleOwner,
            EnrollmentFieldBinder(loadingProgressBar, this, parentFragmentId)
        )

        // Every field passes all three current values, so the view model can validate them
        // together, such as password against confirmation.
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
        // Read again on each resume so loggedIn matches connectivity after the fragment was in the
        // background.
        val cm = NetworkMonitor.getInstance(d0().c0())
        loggedIn = cm.isNetworkAvailable()
    }

    companion object {
        private const val defaultId: Int = 0
    }
}
