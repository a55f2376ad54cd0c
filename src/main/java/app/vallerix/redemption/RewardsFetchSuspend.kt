package app.vallerix.redemption

import app.model.User
import com.telvobex.ui.homecomponents.vallerix.ValleRixRedemptionFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun rewardsFetch(fragment : ValleRixRedemptionFragment, user : User) {
    val viewModel = fragment.viewModel
    // Fragment state is read before switching to IO.
    val hasRewards = fragment.hasRewards
    val isEmployee = user.isEmployee
    withContext(Dispatchers.IO){
        // postValue, since setValue throws off the main thread.
        viewModel.rewardslive.postValue(viewModel.
        userRepository.getValleRix(viewModel.getApplication(), isEmployee, hasRewards))
    }
}
