/*
 * Drives the card-linking form, which has first-name, last-name and phone fields, a submit button
 * and a loading indicator, all bound to LinkNewCardViewModel. On each edit the field's own check
 * runs first and sets that field's error state when it fails; validateInputs then recomputes the
 * form's overall validity. The error observer turns those states into field errors and the
 * button's enabled flag. A network observer disables the button while offline, and wasOffline lets
 * it re-enable the button on the first online update after an offline spell. A click shows the
 * loader and calls submitLinkCard, and its results return through the page and card LiveData.
 */
package app.account.create

import android.annotation.SuppressLint
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import app.account.ui.EmailLoginViewModel
import app.account.ui.afterTextChanged
import app.callbacks.BackendCallback
import app.callbacks.CallbackDispatcher
import app.networking.NetworkMonitor
import com.telvobex.R

class LinkNewCardFragment : Fragment() {

    // View model
    val viewModel: LinkNewCardViewModel by viewModels()
    val parentViewModel: EmailLoginViewModel by viewModels()

    /** The navigation of the tab this page sits on. */
    lateinit var navController: NavController

    /**
     * Remembers whether the last known network state was offline, so that a return to connectivity
     * re-enables the button only once; onCreateView and onResume seed it from the current state.
     */
    @JvmField var wasOffline = false

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate layout
        val view: View = inflater.inflate(R.layout.fragment_link_new_card, container, false)
        // Access view elements
        val firstNameEditText: EditText = view.findViewById(R.id.firstname)
        val lastNameEditText: EditText = view.findViewById(R.id.lastname)
        val phoneEditText: EditText = view.findViewById(R.id.phoneNum)
        // The formatter inserts country code, brackets, spaces and dashes while typing, which is
        // why the phone checks strip "+1 " and submitLinkCard strips the remaining formatting.
        phoneEditText.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        val doneButton: Button = view.findViewById(R.id.linkCard)
        val loadingIndicator: ProgressBar = view.findViewById(R.id.loading)
        // Onclick navigator
        navController = parentFragment?.view!!.findNavController()
        // Both this line and the navController lookup need a parent fragment; if there is none,
        // the !! throws.
        val linkingNetwork = NetworkMonitor.getInstance(parentFragment?.context!!)
        // Seeds the flag from the current state before the observer's first update, so an initial
        // online update after starting offline re-enables the button.
        wasOffline = !linkingNetwork.isNetworkAvailable()
        linkingNetwork.networkLiveData.observe(
            viewLifecycleOwner,
            Observer { isNetworkAvailable ->
                if (isNetworkAvailable ?: true) {
                    // An online update only touches the button after an offline spell; otherwise
                    // the enabled flag stays under the form observer's control.
                    if (wasOffline) {
                        doneButton.isEnabled = true
                    }
                    wasOffline = false
                } else {
                    // Each offline update disables submission and shows the reconnect toast again.
                    doneButton.isEnabled = false
                    wasOffline = true
                    Toast.makeText(
                        parentFragment!!.requireContext(),
                        R.string.alert_reconnect,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            },
        )
        // View model setting
        viewModel.error.observe(
            viewLifecycleOwner,
            Observer { formState ->
                if (formState == null) {
                    return@Observer
                }
                // States posted by validateInputs carry only this flag, so a state from them
                // updates the button without touching the field errors.
                doneButton.isEnabled = formState.isDataValid
                // A field error is set only when the state names one; a null here leaves the
                // field's current error in place.
                if (formState.firstNameError != null) {
                    firstNameEditText.error = getString(formState.firstNameError)
                }
                if (formState.lastNameError != null) {
                    lastNameEditText.error = getString(formState.lastNameError)
                }
                if (formState.phoneNumberError != null) {
                    phoneEditText.error = getString(formState.phoneNumberError)
                }
            },
        )
        viewModel.page.observe(
            viewLifecycleOwner,
            Observer {
                // A new dispatcher is built for every page result, and it receives the loading
                // indicator shown by the click handler.
                CallbackDispatcher(
                    this,
                    loadingIndicator,
                    3
                ).onChanged(it)
            },
        )
        viewModel.card.observe(
            viewLifecycleOwner,
            Observer {
                // A new callback is built for each user value posted to card, including the one
                // loaded by the view model's init.
                BackendCallback(this, 2).onChanged(it)
            },
        )
        // onTextChanged setting
        firstNameEditText.afterTextChanged {
            with(viewModel) {
                if (!isValidName(
                        firstNameEditText.text.toString(),
                    )
                ) {
                    // setValue is synchronous on the main thread, so the error shows before
                    // validateInputs below posts the form's validity.
                    mutableError.value = LinkNewFormState(R.string.invalid_firstname, null, null, false, 0)
                }
                // The raw phone text is passed; validateInputs strips the "+1 " prefix itself.
                validateInputs(firstNameEditText.text.toString(), lastNameEditText.text.toString(), phoneEditText.text.toString())
            }
        }
        lastNameEditText.afterTextChanged {
            with(viewModel) {
                if (!isValidName(
                        lastNameEditText.text.toString(),
                    )
                ) {
                    mutableError.value = LinkNewFormState(null, R.string.invalid_lastname, null, false, 0)
                }
                validateInputs(firstNameEditText.text.toString(), lastNameEditText.text.toString(), phoneEditText.text.toString())
            }
        }
        phoneEditText.afterTextChanged {
            with(viewModel) {
                // The formatter's "+1 " prefix is removed before the check, matching how
                // validateInputs and submitLinkCard treat it.
                if (!isValidPhone(
                        phoneEditText.text.toString()
                            .replace("+1 ", ""),
                    )
                ) {
                    mutableError.value = LinkNewFormState(null, null, R.string.invalid_phone, false, 0)
                }
                validateInputs(firstNameEditText.text.toString(), lastNameEditText.text.toString(), phoneEditText.text.toString())
            }
        }
        doneButton.setOnClickListener eventBlock@{
            // Submit if there is input-validated
            if (!doneButton.isEnabled) {
                // Guards against clicks while the form is invalid or the device is offline.
                return@eventBlock
            }
            // Jump into the submit logic
            loadingIndicator.visibility = View.VISIBLE
            // The phone number comes first here to match submitLinkCard's parameter order.
            viewModel.submitLinkCard(
                phoneEditText.text.toString(),
                firstNameEditText.text.toString(),
                lastNameEditText.text.toString(),
            )
        }

        // Return inflated view
        return view
    }
    /**
     * Re-reads connectivity on return to the page, since network updates may have been missed
     * while it was paused.
     */
    override fun onResume() {
        super.onResume()
        val currentNetworkState = NetworkMonitor.getInstance(parentFragment?.context!!)
        wasOffline = !currentNetworkState.isNetworkAvailable()
    }
}
