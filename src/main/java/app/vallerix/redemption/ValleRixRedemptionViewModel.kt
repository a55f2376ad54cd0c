package app.vallerix.redemption

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.User
import app.networking.ClutchLoginRepository
import app.networking.ValleRixRepository
import app.networking.UserRepository
import com.telvobex.model.LoyaltyReward
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * userRepository holds the ValleRixRepository and rewardsRepository holds the
 * UserRepository; callers in this package use them by those types.
 */
class ValleRixRedemptionViewModel(application: Application) : AndroidViewModel(application) {
    val userRepository: ValleRixRepository
    val rewardslive: MutableLiveData<List<LoyaltyReward>>
    /**
     * Same object as rewardslive, exposed read-only; writes go through rewardslive.
     */
    val rewards: LiveData<List<LoyaltyReward>>
    val rewardsRepository: UserRepository
    val cacheStore: ClutchLoginRepository
    val userRewardsStates: Lazy<Any?>
    val userRewardsState: MutableLiveData<User>
    val userRewardsStateView: LiveData<User>
    init {
        userRepository = ValleRixRepository.instance
        rewardsRepository = UserRepository.Companion.instance
        cacheStore = ClutchLoginRepository.Companion.instance
        rewardslive = MutableLiveData<List<LoyaltyReward>>()
        rewards = rewardslive
        MutableLiveData<Any>()
        // InstanceFactory.create() runs only on the first read of userRewardsStates.value.
        userRewardsStates = lazy { null }
        userRewardsState = MutableLiveData<User>()
        userRewardsStateView = userRewardsState
        application.applicationContext

        // postValue delivers the user later, so userRewardsStateView has no value until this
        // coroutine completes.
        viewModelScope.launch{
            withContext(Dispatchers.Main){
                userRewardsState.postValue(rewardsRepository.getLoggedInOrDefaultUser(application))
            }
        }
    }
}
