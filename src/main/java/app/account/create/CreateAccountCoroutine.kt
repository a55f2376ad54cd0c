/*
 * Registers a user through loginRepository and, if that succeeds, logs in with the same
 * credentials. It then publishes one AccountFormState to _createAccountResult. A registration
 * error whose message is "-2" picks a separate string resource from other registration errors.
 */
package app.account.create

import androidx.lifecycle.viewModelScope
import app.model.Result
import app.account.ui.LoggedInUserView
import com.telvobex.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun AccountViewModel.createAccount(email:String, password:String){
    viewModelScope.launch {
        // Repository calls run on Dispatchers.IO, while the launch body resumes on the
        // viewModelScope dispatcher, which is the main thread, so the LiveData can be set with
        // value directly.
        val result = withContext(Dispatchers.IO) { loginRepository.registerUser(email, password) }
        val formState: AccountFormState

        if (result is Result.ApiResultSuccess ) {
            // Login user after successful account creation
            val loginResult = withContext(Dispatchers.IO) {
                loginRepository.login(getApplication(), email, password)
            }
            // A failed login after a successful registration gets its own message, since the
            // account already exists. firstName!! throws if the returned user has no first name.
            formState = if (loginResult is Result.ApiResultSuccess) {
                AccountFormState(
                    success = LoggedInUserView(loginResult.data.firstName!!)
                )
            } else {
                AccountFormState(error = R.string.account_creation_success_login_error)
            }
        } else if(result is Result.ApiResultError){
            formState = if (result.exception.message == "-2"){
                AccountFormState(error = R.string.account_creation_error_inuse)
            }else {
                AccountFormState(error = R.string.account_creation_error)
            }
        } else {
            // Neither success nor error: nothing to report
            return@launch
        }
        // Reached only from the success and error branches; any other result leaves the previous
        // state untouched.
        _createAccountResult.value = formState
    }
}
