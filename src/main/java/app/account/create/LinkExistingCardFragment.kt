/*
 * Builds the link-existing-card page and wires it to its view model and the network monitor.
 * onCreateView inflates the layout, finds the fields, and takes the nav controller from the parent
 * fragment. It then registers observers tied to the view lifecycle and gives the submit button a
 * handler that holds the spinner, this fragment and the three fields. networkAvailable is read
 * from the monitor at creation and again on every resume.
 */
package app.account.create

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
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
import app.callbacks.DelegatingCallback
import app.networking.NetworkMonitor
import com.telvobex.R

/**
 * My Rewards page "Link Existing Card": the first name and either the phone number or the number
 * of a loyalty card the customer already has.
 */
class LinkExistingCardFragment : Fragment() {

    val viewModel: LinkExistingCardViewModel by viewModels()
    lateinit var navController: NavController

    /** Whether the device is online; linking needs the network. */
    @JvmField var networkAvailable = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_link_existing_card, container, false)
        val firstName: EditText = view.findViewById(R.id.existing_firstname)
        val phone: EditText = view.findViewById(R.id.existing_phone)
        // The watcher formats the phone number as it is typed.
        phone.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        val cardNumber: EditText = view.findViewById(R.id.existing_card_number)
        val submit: Button = view.findViewById(R.id.existing_link_card)
        val progressBar: ProgressBar = view.findViewById(R.id.loading)
        // The nav controller comes from the parent fragment's view, so this page must sit inside a
        // parent fragment whose view already exists. Otherwise requireParentFragment or
        // requireView throws.
        navController = Navigation.findNavController(requireParentFragment().requireView())

        val networkMonitor = NetworkMonitor.getInstance(requireParentFragment().requireContext())
        networkAvailable = networkMonitor.isNetworkAvailable()
        networkMonitor.networkLiveData.observe(viewLifecycleOwner, CallbackAdapter(this, networkMonitor, 1))
        viewModel.linkResult.observe(viewLifecycleOwner, DelegatingCallback(this, progressBar, 2))
        submit.setOnClickListener(ClickHandler(progressBar, this, firstName, phone, cardNumber, 0))
        return view
    }

    override fun onResume() {
        super.onResume()
        // Connectivity is read again on resume, because it may have changed while the page was in
        // the background.
        networkAvailable = NetworkMonitor.getInstance(requireParentFragment().requireContext()).isNetworkAvailable()
    }
}
