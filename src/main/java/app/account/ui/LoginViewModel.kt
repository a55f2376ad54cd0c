package app.account.ui

import android.app.Application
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

class LoginViewModel(
    application: Application,
    private val loginRepository: LoginRepository,
    private val myRewardsRepository: MyRewardsRepository
) : AndroidViewModel(application) {

    private val loginResult = MutableLiveData<LoginResult>()

    private val loggedInUser = MutableLiveData<User>()


    fun login(username: String, password: String) {
        // can be launched in a separate asynchronous job
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                loginRepository.login(getApplication<Application>(), username, password)
            }

            // Any other result kind emits nothing.
            if (result is Result.ApiResultError) {
                var errorstr: Int = R.string.login_failed_unknown
                // Only an error message of exactly "-1" selects the wrong-credentials text; any
                // other message, including null, keeps the generic failure.
                if (result.exception.message == "-1") {
                    errorstr = R.string.login_failed_wrong_username_password
                }
                this@LoginViewModel.loginResult.value = LoginResult(error = errorstr)
            } else if (result is Result.ApiResultSuccess) {
                val data = result.data
               withContext(Dispatchers.IO) {
                   // posted because this runs on a background thread
                   this@LoginViewModel.loggedInUser.postValue(data)
               }
                 // Set directly on the main thread, so observers may see success before the posted
                 // loggedInUser arrives. A null firstName throws.
                 this@LoginViewModel.loginResult.value =
                    LoginResult(success = LoggedInUserView(data.firstName!!))
                // Runs after success is published, so the screen never waits on rewards. A null
                // email throws.
                withContext(Dispatchers.IO){
                    myRewardsRepository.getUserMyRewards(getApplication<Application>(), data.email!!, true)
                }
            }
        }
    }

}
