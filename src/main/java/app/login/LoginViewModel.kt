/*
 * Backs the login screen with LiveData state. It runs the repository login on the IO dispatcher
 * and publishes a LoginResult, checks last-name and phone input into a LoginFormState, and loads
 * the current user and the default user at construction. Screens observe the read-only LiveData
 * while the mutable backing fields are written from coroutines. Work in viewModelScope stops when
 * the ViewModel is cleared, but logout uses its own scope.
 */
package app.login

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telvobex.R
import app.account.ui.ValidationRules
import app.enrollment.EnrollmentFormState
import app.enrollment.EnrollmentResult
import app.model.Result
import app.model.User
import app.networking.ClutchLoginRepository
import app.networking.ValleRixRepository
import app.networking.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.regex.Matcher
import java.util.regex.Pattern

class LoginViewModel(application: Application) : AndroidViewModel(application), ValidationRules {

    val repository: ClutchLoginRepository = ClutchLoginRepository.instance
    val profileRepository: UserRepository = UserRepository.instance

    init {
        // Make sure the loyalty repository singleton exists
        ValleRixRepository.instance
    }

    private val mutableFormState = MutableLiveData<LoginFormState>()
    val formState: LiveData<LoginFormState> = mutableFormState

    private val mutableLoginResult = MutableLiveData<LoginResult>()
    val loginResult: LiveData<LoginResult> = mutableLoginResult

    val mutableAccountState = MutableLiveData<EnrollmentFormState>()
    val accountState: LiveData<EnrollmentFormState> = mutableAccountState

    val mutableUserState = MutableLiveData<EnrollmentResult>()
    val userState: LiveData<EnrollmentResult> = mutableUserState

    var mutableUser = MutableLiveData<User>()
    val user: LiveData<User> = mutableUser

    @JvmField var lastCardNumber: String = ""

    val mutableCardState = MutableLiveData<User>()

    init {
        // The two assignments run in order on the main thread, so the user is set before the card
        // state, and each repository call also runs on the main thread.
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                mutableUser.value = profileRepository.getLoggedInOrDefaultUser(application)
            }
            withContext(Dispatchers.Main) {
                mutableCardState.value = profileRepository.getDefaultUser(application)
            }
        }
    }

    fun login(username: String, password: String) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                repository.login(getApplication(), username, password)
            }
            // Any Result other than success or error posts nothing, so observers keep their last
            // LoginResult.
            if (result is Result.ApiResultSuccess) {

                val user = result.data

                withContext(Dispatchers.IO) {
                    mutableUser.postValue(user)
                }
                // A missing card, or an isEnrolled that is false or null, yields a result with no
                // logged-in user and the final flag set to true. Only an enrolled card yields a
                // LoggedInUser.
                if (user.foodlandLoyaltyCard == null || user.foodlandLoyaltyCard.isEnrolled != true) {
                    mutableLoginResult.postValue(LoginResult(null, null, null, true))
                } else {
                    mutableLoginResult.postValue(LoginResult(LoggedInUser(user.firstName!!), null, null, false))
                }

            } else if (result is Result.ApiResultError) {
                // An error with no message falls back to a string resource ID, so the LoginResult
                // carries either raw text or a resource.
                if (result.message != null) {
                    mutableLoginResult.postValue(LoginResult(null, null, result.message, false))
                } else {
                    mutableLoginResult.postValue(LoginResult(null, R.string.login_failed_unknown, null, false))
                }
            }
        }
    }

    /**
     * Runs in a standalone scope rather than viewModelScope, so the logout call keeps running
     * after the ViewModel is cleared, and the Job is returned.
     */
    fun logout() = CoroutineScope(Dispatchers.IO).launch {
        repository.logoutUser(getApplication())
    }

    override fun isValidName(name: String): Boolean {
        val pattern: Pattern = Pattern.compile("^[a-zA-Z0-9 -]+$")
        val matcher: Matcher = pattern.matcher(name)
        // Requires two or more characters drawn only from ASCII letters, digits, spaces and
        // hyphens. "O-Neil" passes, while "A" fails the length check and "O'Neil" fails the
        // pattern.
        return name.length > 1 && matcher.matches()
    }

    override fun isValidPhone(phone: String): Boolean {
        // Strips every "+1" and then counts digits, ignoring all other characters. "+1 (555)
        // 123-4567" has 10 digits and passes, while "15551234567" keeps its leading 1 and fails
        // with 11.
        var number = phone.replace("+1", "")
        var counter = 0
        for (c in number) {
            if (Character.isDigit(c)) {
                counter += 1
            }
        }
        // Accept 7-digit numbers or 10-digit numbers with an area code
        return counter == 7 || counter == 10
    }

    /**
     * Each call replaces the whole form state, and isDataValid is true only when both checks pass.
     * It uses setValue, so it must be called on the main thread.
     */
    fun validateInput(lastName: String, phone: String) {
        val validName = isValidName(lastName)
        val validPhone = isValidPhone(phone)
        if (!validName && validPhone) {
            mutableFormState.value = LoginFormState(lastNameError = R.string.invalid_lastname)
        } else if (validName && !validPhone) {
            mutableFormState.value = LoginFormState(phoneNumberError = R.string.invalid_phone)
        } else if (!validName && !validPhone) {
            mutableFormState.value =
                    LoginFormState(lastNameError = R.string.invalid_lastname, phoneNumberError = R.string.invalid_phone)
        } else {
            mutableFormState.value = LoginFormState(isDataValid = true)
        }
    }
}
