/*
 * Holds the user shown on the card, loading the logged-in or default user from the repository at
 * creation and on each refreshUserData call, and publishing each result through card.
 */
package app.ui.card

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.User
import app.networking.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CardViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: UserRepository = UserRepository.getInstance()

    // LiveData for the logged-in user
    private var cardState: MutableLiveData<User> = MutableLiveData()
    /**
     * Read-only view of cardState, so only this class sets the value.
     */
    val card: LiveData<User> = cardState

    init {
        // Load the logged-in user (or the default user) on the main dispatcher
        viewModelScope.launch {
            // LiveData.value must be set on the main thread, so the load runs under
            // Dispatchers.Main.
            withContext(Dispatchers.Main) {
                cardState.value = repository.getLoggedInOrDefaultUser(application)
            }
        }
    }

    fun refreshUserData() {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val userData = async {
                    repository.getLoggedInOrDefaultUser(getApplication())
                }
                userData.await()
                cardState.value = userData.getCompleted() // Update UI
            } catch (e: Exception) {
                println("error caught on user refresh: ${e.message}")
            }
        }
    }
}
