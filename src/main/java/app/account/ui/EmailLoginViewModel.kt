/*
 * Drives e-mail login. It validates the form on each edit, runs the login request off the main
 * thread, and publishes the outcome. The fragment observes loginForm and loginResult, while
 * loggedInUser carries the signed-in User. A successful login also asks the rewards repository to
 * load that user's rewards. The primary constructor takes the repositories as arguments, and the
 * secondary one supplies the shared instances.
 */
package app.account.ui

import android.app.Application
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.Result
import app.model.User
import app.networking.LoginRepository
import app.networking.MyRewardsRepository
import com.telvobex.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EmailLoginViewModel(
    application: Application,
    private val loginRepository: LoginRepository,
    private val myRewardsRepository: MyRewardsRepository
) : AndroidViewModel(application) {

    /** The e-mail login as the fragments get it from `by viewModels()`, with the shared repositories. */
    constructor(application: Application) : this(
        application,
        LoginRepository.getInstance(),
        MyRewardsRepository.instance ?: MyRewardsRepository().also { MyRewardsRepository.instance = it }
    )

    private val _loginForm = MutableLiveData<LoginFormState>()
    val loginForm: LiveData<LoginFormState> = _loginForm

    /**
     * Both edit handlers run the same check on the pair of values, so a change to either field
     * validates both.
     */
    fun usernameChanged(username: String, password: String) = loginDataChanged(username, password)

    fun passwordChanged(username: String, password: String) = loginDataChanged(username, password)

    /** The e-mail must be an address and the password at least six characters. */
    private fun loginDataChanged(username: String, password: String) {
        // The checks stop at the first failure. For example, a valid address with password "12345"
        // gives only the password error, and "123456" gives a valid state with no errors.
        _loginForm.value = if (!Patterns.EMAIL_ADDRESS.matcher(username).matches()) {
            LoginFormState(R.string.invalid_email, null, false, 0)
        } else if (password.length < 6) {
            LoginFormState(null, R.string.invalid_password, false, 0)
        } else {
            LoginFormState(null, null, true, 0)
        }
    }

    /**
     * Set only on the main thread inside login, and each attempt replaces the previous result.
     */
    val loginResult = MutableLiveData<LoginResult>()

    @JvmField val loggedInUser = MutableLiveData<User>()


    fun login(username: String, password: String) {
        // can be launched in a separate asynchronous job
        viewModelScope.launch {
            // The repository call runs on the IO dispatcher and then resumes on the main thread,
            // where LiveData may be set directly.
            val result = withContext(Dispatchers.IO) {
                loginRepository.login(getApplication<Application>(), username, password)
            }

            // Any other result kind emits nothing.
            if (result is Result.ApiResultError) {
                var errorId: Int = R.string.login_failed_unknown
                // Only an error message of exactly "-1" selects the wrong-credentials text; any
                // other message, including null, keeps the generic failure.
                if (result.exception.message == "-1") {
                    errorId = R.string.login_failed_wrong_username_password
                }
                // The success field is null here, and the error id is one of the two login-failure
                // texts.
                loginResult.value = LoginResult(null, errorId, 0)
            } else if (result is Result.ApiResultSuccess) {
                val data = result.data
               withContext(Dispatchers.IO) {
                   // posted because this runs on a background thread
                   loggedInUser.postValue(data)
               }
                 // Set directly on the main thread, so observers may see success before the posted
                 // loggedInUser arrives. A null firstName throws.
                 loginResult.value =
                    LoginResult(LoggedInUserView(data.firstName!!), null, 0)
                // Runs after success is published, so the screen never waits on rewards. A null
                // email throws.
                withContext(Dispatchers.IO){
                    myRewardsRepository.getUserMyRewards(getApplication<Application>(), data.email!!, true)
                }
            }
        }
    }

}
