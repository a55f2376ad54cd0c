/*
 * Collects an enrollment form of card number, names, zip code, birthday, phone and email, and
 * turns each edit into a validation state on the view model. onCreateView binds the seven fields,
 * builds a month and day picker for the birthday, and registers observers on the view model's
 * LiveData and the network monitor, all tied to the view lifecycle. After every text change
 * validateForm reads all fields and posts one EnrollmentFormState per failing check to
 * mutableAccountState, or one valid state. The fragment must be nested in a parent fragment, whose
 * view holds the NavController, and must get an Int "parentFragmentId" argument.
 */
package com.telvobex.ui.card.clutchaccount.enrollment

import android.app.DatePickerDialog
import android.content.res.Resources
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import app.account.create.ResultObserver
import app.callbacks.BackendCallback
import app.callbacks.CallbackDispatcher
import app.callbacks.DelegatingCallback
import dialog.CustomDialog
import dialog.DatePickerHost
import app.enrollment.ActionClickListener
import app.enrollment.DatePickerFocusListener
import app.enrollment.EnrollmentDateListener
import app.enrollment.EnrollmentFormState
import app.login.LoginViewModel
import app.account.ui.afterTextChanged
import androidx.navigation.Navigation
import app.networking.NetworkMonitor
import com.telvobex.R
import java.time.LocalDate
import java.util.Calendar
import java.util.regex.Pattern

class EnrollmentFragment : Fragment(), DatePickerHost {

    private lateinit var rootView: View
    lateinit var maikaiCardNumber: EditText
    lateinit var lastName: EditText
    lateinit var firstName: EditText
    lateinit var zipCode: EditText
    lateinit var birthday: EditText
    lateinit var phone: EditText
    lateinit var email: EditText
    lateinit var datePicker: DatePickerDialog
    /**
     * Filled from the arguments in onCreateView; stays 0 until then.
     */
    var parentFragmentId: Int = 0
    private lateinit var customDialog: CustomDialog
    lateinit var navController: NavController
    /**
     * viewModels() scopes this instance to this fragment, so it is not shared with the parent
     * fragment.
     */
    val loginViewModel: LoginViewModel by viewModels()
    /**
     * Exposed as a plain public field and refreshed on every resume rather than only at creation.
     */
    @JvmField var networkAvailable: Boolean = false
    override fun onResume() {
        super.onResume()
        // requireParentFragment throws if this fragment is not nested in another fragment.
        networkAvailable = NetworkMonitor.getInstance(requireParentFragment().requireContext()).isNetworkAvailable()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_account_enrollment, container, false)
        maikaiCardNumber = rootView.findViewById(R.id.maikaiCardNumber)
        lastName = rootView.findViewById(R.id.lastName)
        firstName = rootView.findViewById(R.id.firstName)
        zipCode = rootView.findViewById(R.id.zipCode)
        birthday = rootView.findViewById(R.id.birthday)
        phone = rootView.findViewById(R.id.phoneNumber)
        email = rootView.findViewById(R.id.emailAddress)

        val args = arguments
        // The cast throws when the arguments or the key are missing, because null cannot be cast
        // to Int.
        parentFragmentId = args?.get("parentFragmentId") as Int
        customDialog = CustomDialog(requireContext())
        val progressBar = rootView.findViewById<ProgressBar>(R.id.loading)
        // Navigation is looked up from the parent fragment's view, not this fragment's.
        navController = Navigation.findNavController(requireParentFragment().requireView())
        val enroll = rootView.findViewById<Button>(R.id.submit_btn)
        val datePickerCalendar = Calendar.getInstance()
        var year = datePickerCalendar.get(Calendar.YEAR)
        var month = datePickerCalendar.get(Calendar.MONTH)
        var day = datePickerCalendar.get(Calendar.DAY_OF_MONTH)
        // When the birthday already has text, the picker opens on that month and day in the
        // current year. Calendar months are zero-based, so "3 / 14" gives month 2, day 14.
        if (birthday.text.toString().isNotEmpty()) {
            val date = parseDate(birthday.text.toString())
            year = date.year
            month = date.monthValue - 1
            day = date.dayOfMonth
        }

        val datePickerDialogListener = EnrollmentDateListener(this)

        // Opens on today's date unless it was seeded above. In the year lookup below,
        // getIdentifier returns 0 when the platform has no such id, so ?. skips hiding the year.
        datePicker = DatePickerDialog(
            requireContext(),
            datePickerDialogListener,
            year,
            month,
            day,
        )
        // Hide a year selector
        datePicker.datePicker.findViewById<View>(
            Resources.getSystem().getIdentifier("year", "id", "android"),
        )?.visibility = View.GONE

        // Each observer is bound to viewLifecycleOwner, so it is dropped when the view is
        // destroyed and added again on the next onCreateView.
        loginViewModel.user.observe(
            viewLifecycleOwner,
            BackendCallback(this, 3)
        )
        val networkMonitor = NetworkMonitor.getInstance(requireParentFragment().requireContext())
        networkMonitor.networkLiveData
            .observe(viewLifecycleOwner, ResultObserver(this, networkMonitor, 1))
        loginViewModel.accountState.observe(
            viewLifecycleOwner,
            DelegatingCallback(enroll, this, 3)
        )
        loginViewModel.userState.observe(
            viewLifecycleOwner,
            CallbackDispatcher(progressBar, this, 6)
        )
        // Every edit to any field re-runs the whole validation, so the posted state always
        // reflects all seven fields at once.
        maikaiCardNumber.afterTextChanged { validateForm(this) }
        lastName.afterTextChanged { validateForm(this) }
        firstName.afterTextChanged { validateForm(this) }
        phone.afterTextChanged { validateForm(this) }
        email.afterTextChanged { validateForm(this) }
        birthday.afterTextChanged { validateForm(this) }
        zipCode.afterTextChanged { validateForm(this) }

        // The date picker is driven by focus on the birthday field rather than by clicks.
        birthday.onFocusChangeListener = DatePickerFocusListener(this)
        enroll.setOnClickListener(
            ActionClickListener(progressBar, this, 0)
        )
        return rootView
    }
    fun showDialog(error: String, icon: Int?, message: String?) {
        // The message text wins; otherwise icon is read as a string resource id. If both are null
        // the cast throws.
        val stringMessage = (message ?: icon?.let { getString(it) }) as String
        customDialog.show(layoutInflater, null, stringMessage, error, null)
    }

    /** The view model under the name the Java listeners read it by. */
    fun getViewModel(): LoginViewModel = loginViewModel

    /** The month and day of a birthday field's "M / D " text, in the current year. */
    fun parseDate(text: String): LocalDate {
        // Spaces are removed and the text is split on "/": "12 / 5 " becomes [12, 5], which is
        // December 5. Fewer than two parts, or a part that is not a number, throws. Parts after
        // the second are ignored.
        val (month, day) = text.replace(" ", "").split("/").map { it.toInt() }
        // LocalDate.of throws for an impossible day, for example 2 / 29 when the current year is
        // not a leap year.
        return LocalDate.of(LocalDate.now().year, month, day)
    }

    companion object {

        /**
         * This is static so that listeners holding only the fragment can call it. It reads the
         * field text directly, so it must run after onCreateView has bound the EditTexts.
         */
        @JvmStatic
        fun validateForm(enrollmentFragment: EnrollmentFragment) {
            val loginViewModel = enrollmentFragment.loginViewModel
            val maikaiCardNumber = enrollmentFragment.maikaiCardNumber.text.toString()
            val lastName = enrollmentFragment.lastName.text.toString()
            val firstName = enrollmentFragment.firstName.text.toString()
            val birthday = enrollmentFragment.birthday.text.toString()
            val zipCode = enrollmentFragment.zipCode.text.toString()
            val phone = enrollmentFragment.phone.text.toString()
            val email = enrollmentFragment.email.text.toString()
            // The card number must be exactly 11 or 18 ASCII digits. For example, "12345678901"
            // passes and "1234-567890" fails.
            val maikaiCardNumberInvalid = try {
                !((maikaiCardNumber.length == 11 || maikaiCardNumber.length == 18) && Pattern.compile("^[0-9]+$").matcher(maikaiCardNumber).matches())
            } catch (e: Exception) {
                true
            }
            val lastNameInvalid = !loginViewModel.isValidName(lastName)
            // The first name needs at least two characters, all letters, digits, spaces or
            // hyphens. "Al" passes and "A" fails.
            val firstNameInvalid = !(firstName.length > 1 && Pattern.compile("^[a-zA-Z0-9 -]+$").matcher(firstName).matches())
            val phoneInvalid = !loginViewModel.isValidPhone(phone)
            // The address must contain '@' and match the platform email pattern; the blank check
            // adds nothing once the pattern has matched.
            val emailInvalid = !(email.contains('@') && Patterns.EMAIL_ADDRESS.matcher(email).matches() && email.isNotBlank())
            val zipCodeInvalid = try {
                // The zip code must be exactly five digits, so "02139" passes and "2139" fails.
                !(zipCode.length == 5 && Pattern.compile("^[0-9]+$").matcher(zipCode).matches())
            } catch (e: Exception) {
                true
            }
            // Only month and day are checked; the year is a fixed placeholder
            val birthdayInvalid = try {
                // Empty text splits to [""], and toInt throws on it, so an empty birthday is
                // invalid. Because 1900 is not a leap year, 2 / 29 is rejected here.
                val date = birthday.replace(" ", "").split("/").map { it.toInt() }
                LocalDate.of(1900, date[0], date[1])
                false
            } catch (e: Exception) {
                true
            }

            // Each failing check overwrites the previous value, so the last write wins in the
            // order card, last name, first name, phone, birthday, zip, email. With a bad card and
            // a bad email, the final state names only the email. An active observer still receives
            // each intermediate state, because setValue dispatches at once.
            if (maikaiCardNumberInvalid || lastNameInvalid || firstNameInvalid || phoneInvalid || emailInvalid || birthdayInvalid || zipCodeInvalid) {
                if (maikaiCardNumberInvalid) {
                    // Constructor slots, in order: card, first name, last name, birthday, zip,
                    // phone, email, then the valid flag.
                    loginViewModel.mutableAccountState.value =
                        EnrollmentFormState(R.string.invalid_maikaiCardNumber, null, null, null, null, null, null, false, 0)
                }
                if (lastNameInvalid) {
                    loginViewModel.mutableAccountState.value =
                        EnrollmentFormState(null, null, R.string.invalid_lastname, null, null, null, null, false, 0)
                }
                if (firstNameInvalid) {
                    loginViewModel.mutableAccountState.value =
                        EnrollmentFormState(null, R.string.invalid_firstname, null, null, null, null, null, false, 0)
                }
                if (phoneInvalid) {
                    loginViewModel.mutableAccountState.value =
                        EnrollmentFormState(null, null, null, null, null, R.string.invalid_phone, null, false, 0)
                }
                if (birthdayInvalid) {
                    loginViewModel.mutableAccountState.value =
                        EnrollmentFormState(null, null, null, R.string.invalid_birthday, null, null, null, false, 0)
                }
                if (zipCodeInvalid) {
                    loginViewModel.mutableAccountState.value =
                        EnrollmentFormState(null, null, null, null, R.string.invalid_zipcode, null, null, false, 0)
                }
                if (emailInvalid) {
                    loginViewModel.mutableAccountState.value =
                        EnrollmentFormState(null, null, null, null, null, null, R.string.invalid_email, false, 0)
                }
            } else {
                // Only when all seven checks pass is the flag true, with no error ids set.
                loginViewModel.mutableAccountState.value =
                    EnrollmentFormState(null, null, null, null, null, null, null, true, 0)
            }
        }

        @JvmStatic
        fun showToast(
            enrollmentFragment: EnrollmentFragment,
            messageId: Int?,
            message: String,
            duration: Int,
        ) {
            // Nothing is shown when messageId is null. The toast is always long.
            messageId?.let {
                Toast.makeText(enrollmentFragment.context, it, Toast.LENGTH_LONG).show()
            }
        }
    }
}
