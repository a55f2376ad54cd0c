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
import app.networking.ClutchLoginRepository as CardRepository
import app.networking.UserRepository
import app.networking.MyRewardsRepository as UserRewardsRepository
import androidx.work.WorkManager as AppExecutors

/**
 * View model class for rewards redemption.
 */
// Class extends AndroidViewModel and requires Application as a parameter.
class RewardsRedemptionViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Rewards are fetched through this repository, and the user through rewardsRepository.
     */
    val userRepository: UserRewardsRepository = UserRewardsRepository.getInstance()
    val rewardsRepository: UserRepository =
        UserRepository.getInstance()
    val mCardRepository = CardRepository.getInstance()

    val rewards = MutableLiveData<List<MyReward>>()
    val userRewards: LiveData<List<MyReward>> = rewards

    @JvmField val success = MutableLiveData<Boolean>()
    val isSuccess: LiveData<Boolean> = success

    var context: Context? = null

    /**
     * AppExecutors.getInstance() runs only on the first read of workManager.value.
     */
    @JvmField val workManager = lazy {
        AppExecutors.getInstance()
    }
    val _user = MutableLiveData<User>()
    val user: LiveData<User> = _user

    // Load the current user.
    init {
        viewModelScope.launch {
            // Switch to the main thread while loading the user.
            withContext(Dispatchers.Main) {
                // fetchUser runs on the main thread here, and the value reaches observers on a
                // later main-loop pass.
                _user.postValue(rewardsRepository.getLoggedInOrDefaultUser(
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
                userRepository.getUserMyRewards(
                    getApplication(), email, refresh
                )
            )
        }
        withContext(Dispatchers.IO) {
            // Posts the refresh argument, not the fetch outcome, after the rewards are posted.
            success.postValue(refresh)
        }
    }

    /**
     * Runs on the caller's dispatcher, and the fragment calls it on IO.
     */
    suspend fun refreshUser() {
        _user.postValue(rewardsRepository.getLoggedInOrDefaultUser(
                getApplication()
            )
        )
    }
}
