/*
 * Backs the change-password screen in three steps. On creation it loads the logged-in user, or
 * else the default user, into user. passwordDataChanged turns each edit of the three fields into
 * one form state. submitPasswordChange sends the change and posts a message id into
 * changePasswordResult. The submit takes its user as an argument and does not read the user
 * LiveData, so the caller supplies the user it observed.
 */
package settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account.ui.ChangePasswordFormState
import app.account.ui.ChangePasswordResult
import app.model.Result
import app.model.User
import app.networking.LoginRepository
import app.networking.UserRepository
import com.telvobex.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Change password: user gives the logged-in user, formState the form's state as it is typed,
 * changePasswordResult the outcome of a submit; networkAvailable is kept by the network observer.
 */
class ChangePasswordViewModel(application: Application) : AndroidViewModel(application) {

    private val loginRepository: LoginRepository = LoginRepository.getInstance()
    private val userRepository: UserRepository = UserRepository.getInstance()

    private val mutableUser = MutableLiveData<User>()
    val user: LiveData<User> = mutableUser

    private val mutableFormState = MutableLiveData<ChangePasswordFormState>()
    val formState: LiveData<ChangePasswordFormState> = mutableFormState

    private val mutableChangePasswordResult = MutableLiveData<ChangePasswordResult>()
    val changePasswordResult: LiveData<ChangePasswordResult> = mutableChangePasswordResult

    val networkAvailable = MutableLiveData<Boolean>()

    init {
        viewModelScope.launch {
            // The database read runs on Dispatchers.IO, and the assignment resumes on
            // viewModelScope's main dispatcher, so LiveData.value is set on the main thread.
            mutableUser.value = withContext(Dispatchers.IO) {
                userRepository.getLoggedInOrDefaultUser(getApplication())
            }
        }
    }

    /**
     * Checks the form: the current password given, the new one long enough, the confirmation equal.
     * The last argument of the form state is its defaults mask (none used).
     */
    fun passwordDataChanged(newPassword: String, oldPassword: String, confirmPassword: String) {
        // The checks run in order and stop at the first failure, so at most one error id is set;
        // for example, an empty old password with new password "abc" reports only the old-password
        // error.
        mutableFormState.value = when {
            oldPassword.isEmpty() ->
                ChangePasswordFormState(R.string.invalid_old_password, null, null, false, 0)
            // Length is counted in chars: with a minimum of 6, "abcde" fails and "abcdef" passes.
            newPassword.length < MIN_PASSWORD_LENGTH ->
                ChangePasswordFormState(null, R.string.invalid_new_password, null, false, 0)
            newPassword != confirmPassword ->
                ChangePasswordFormState(null, null, R.string.invalid_confirm_password, false, 0)
            else -> ChangePasswordFormState(null, null, null, true, 0)
        }
    }

    /**
     * Changes the user's password at the backend; on success the stored user keeps the new one.
     */
    fun submitPasswordChange(user: User?, oldPassword: String, newPassword: String) {
        viewModelScope.launch {
            // Without a user or an email no request is made; result stays null and falls through
            // to the failure branch.
            val email = user?.email
            val result = if (email == null) null else withContext(Dispatchers.IO) {
                loginRepository.changePassword(email, oldPassword, newPassword)
            }
            // Success needs an ApiResultSuccess whose data is exactly true; a success carrying
            // false or null is reported as failure.
            if (user != null && result is Result.ApiResultSuccess && result.data == true) {
                // The password on the caller's User object is changed in place, and only after the
                // backend has accepted the change; the same object is then stored locally.
                user.password = newPassword
                withContext(Dispatchers.IO) { userRepository.updateUser(getApplication(), user) }
                mutableChangePasswordResult.value = ChangePasswordResult(R.string.alert_password_change_success, null, 0)
            } else {
                mutableChangePasswordResult.value = ChangePasswordResult(null, R.string.alert_password_change_failed, 0)
            }
        }
    }

    companion object {
        const val MIN_PASSWORD_LENGTH = 6
    }
}
