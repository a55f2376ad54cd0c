/*
 * Reloads the current user on the main thread and refreshes its data only when it is logged in. It
 * then publishes that user through the view model's mutableUser.
 */
package app.vallerix.redemption

import app.model.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun refreshUserData(viewModel : ValleRixRedemptionViewModel) {
    var user: User? = null
    withContext(Dispatchers.Main){
        user = viewModel.userRepository.getLoggedInOrDefaultUser(viewModel.getApplication())
    }
    // The default user is not refreshed through clutchLoginRepository.
    if(user?.isLoggedIn == true){
        withContext(Dispatchers.Main){
            viewModel.clutchLoginRepository.refreshUserData(viewModel.getApplication(), user!!)
        }
    }
    // postValue hands the user to observers on the main thread later.
    viewModel.mutableUser.postValue(user!!)
}
