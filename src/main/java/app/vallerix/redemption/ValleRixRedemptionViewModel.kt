/*
 * Holds the redemption screen's state: repository instances and two LiveData pairs, rewards and
 * user. Each pair is a mutable field for writers and a read-only view of the same object for
 * observers. Construction starts loading the logged-in or default user, while refreshUserData and
 * rewardsFetch write through the public mutable fields.
 */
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

class ValleRixRedemptionViewModel(application: Application) : AndroidViewModel(application) {
    val valleRixRepository: ValleRixRepository
    val mutableRewards: MutableLiveData<List<LoyaltyReward>>
    /**
     * Same object as mutableRewards, exposed read-only; writes go through mutableRewards.
     */
    val rewards: LiveData<List<LoyaltyReward>>
    val userRepository: UserRepository
    val clutchLoginRepository: ClutchLoginRepository
    /**
     * Written by this init block and by refreshUserData; observers should read user instead.
     */
    val mutableUser: MutableLiveData<User>
    val user: LiveData<User>
    init {
        valleRixRepository = ValleRixRepository.instance
        userRepository = UserRepository.Companion.instance
        clutchLoginRepository = ClutchLoginRepository.Companion.instance
        mutableRewards = MutableLiveData<List<LoyaltyReward>>()
        rewards = mutableRewards
        mutableUser = MutableLiveData<User>()
        user = mutableUser

        // postValue delivers the user later, so user has no value until this
        // coroutine completes.
        viewModelScope.launch{
            // The repository lookup runs on the main thread inside viewModelScope, so it is
            // cancelled if the view model is cleared first.
            withContext(Dispatchers.Main){
                mutableUser.postValue(userRepository.getLoggedInOrDefaultUser(application))
            }
        }
    }
}
