package app.rewards

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.telvobex.model.MyReward
import app.model.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.networking.ClutchLoginRepository
import app.networking.UserRepository
import app.networking.MyRewardsRepository
import androidx.work.WorkManager

/**
 * View model class for rewards redemption.
 */
// Class extends AndroidViewModel and requires Application as a parameter.
class RewardsRedemptionViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Rewards are fetched through this repository, and the user through userRepository.
     */
    val myRewardsRepository: MyRewardsRepository = MyRewardsRepository.getInstance()
    val userRepository: UserRepository =
        UserRepository.getInstance()
    val clutchLoginRepository = ClutchLoginRepository.getInstance()

    val rewards = MutableLiveData<List<MyReward>>()
    val userRewards: LiveData<List<MyReward>> = rewards

    @JvmField val networkAvailable = MutableLiveData<Boolean>()
    val isNetworkAvailable: LiveData<Boolean> = networkAvailable

    var context: Context? = null

    /**
     * WorkManager.getInstance() runs only on the first read of workManager.value.
     */
    @JvmField val workManager = lazy {
        WorkManager.getInstance()
    }
    val _user = MutableLiveData<User>()
    val user: LiveData<User> = _user

    // Load the current user.
    init {
        viewModelScope.launch {
            // Switch to the main thread while loading the user.
            withContext(Dispatchers.Main) {
                // getLoggedInOrDefaultUser runs on the main thread here, and the value reaches observers on a
                // later main-loop pass.
                _user.postValue(userRepository.getLoggedInOrDefaultUser(
                        getApplication()
                    )
                )
            }
            // Set only after the user fetch finishes.
            context = getApplication<Application>().applicationContext
        }
    }

    suspend fun getUserRewards(email: String?, refresh: Boolean) {
        withContext(Dispatchers.IO) {
            rewards.postValue(
                myRewardsRepository.getUserMyRewards(
                    getApplication(), email, refresh
                )
            )
        }
        withContext(Dispatchers.IO) {
            // Posts the refresh argument, the fragment's network flag, after the rewards are posted.
            networkAvailable.postValue(refresh)
        }
    }

    /**
     * Runs on the caller's dispatcher, and the fragment calls it on IO.
     */
    suspend fun refreshUser() {
        _user.postValue(userRepository.getLoggedInOrDefaultUser(
                getApplication()
            )
        )
    }
}
