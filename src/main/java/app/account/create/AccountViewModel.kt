/*
 * Validates the create-account form on every change and publishes the result as LiveData for the
 * fragment's observers. accountDataChanged writes the form state. The result of creating the
 * account goes through _createAccountResult, which is exposed read-only as loadingState.
 */
package app.account.create

import android.app.Application
import android.util.Patterns
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.networking.LoginRepository
import com.telvobex.R

/**
 * The create-account screen: validates the e-mail, password and confirmation as they are typed, and
 * holds the outcome of creating the account (see createAccount).
 */
class AccountViewModel(application: Application) : AndroidViewModel(application) {

    val loginRepository: LoginRepository = LoginRepository.getInstance()

    private val _formValidState = MutableLiveData<CreateAccountFormState>()
    val formValidState: LiveData<CreateAccountFormState> = _formValidState

    val _createAccountResult = MutableLiveData<AccountFormState>()
    val loadingState: LiveData<AccountFormState> = _createAccountResult

    fun accountDataChanged(email: String, password: String, confirmPassword: String) {
        _formValidState.value = when {
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() ->
                CreateAccountFormState(emailError = R.string.invalid_email)
            password.length < MIN_PASSWORD_LENGTH ->
                CreateAccountFormState(passwordError = R.string.invalid_password)
            password != confirmPassword ->
                CreateAccountFormState(confirmPasswordError = R.string.invalid_confirm_password)
            else -> CreateAccountFormState(isDataValid = true)
        }
    }

    companion object {
        const val MIN_PASSWORD_LENGTH = 6
    }
}
