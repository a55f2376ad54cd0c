package app.vallerix.redemption

import app.model.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun refreshUserData(mViewModel : ValleRixRedemptionViewModel) {
    var data: User? = null
    withContext(Dispatchers.Main){
        data = mViewModel.rewardsRepository.getLoggedInOrDefaultUser(mViewModel.getApplication())
    }
    // The default user is not refreshed through cacheStore.
    if(data?.isLoggedIn == true){
        withContext(Dispatchers.Main){
            mViewModel.cacheStore.refreshUserData(mViewModel.getApplication(), data!!)
        }
    }
    // Throws if no user was returned.
    mViewModel.userRewardsState.postValue(data!!)
}
