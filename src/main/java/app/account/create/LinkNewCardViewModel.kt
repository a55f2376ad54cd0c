package app.account.create

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account.ui.ValidationRules
import app.model.User
import app.networking.LoginRepository
import app.networking.UserRepository
import kotlinx.coroutines.launch

class LinkNewCardViewModel(application: Application) : AndroidViewModel(application), ValidationRules {
    // Repositories
    val cardRepository: LoginRepository = LoginRepository.getInstance()
    private val paymentRepository: UserRepository = UserRepository.getInstance()
    // Liveness for current view page
    val mutablePage = MutableLiveData<LinkingResult>()
    val page: LiveData<LinkingResult> = mutablePage
    // Form user input state
    val mutableError = MutableLiveData<LinkNewFormState>()
    val error: LiveData<LinkNewFormState> = mutableError
    // Current user card
    var mutableCard = MutableLiveData<User>()
    val card: LiveData<User> = mutableCard
    /**
     * Loads the user asynchronously. card stays null until this post lands, and submitLinkCard
     * dereferences it.
     */
    init {
        // Fetch the user
        viewModelScope.launch {
            val localUser = paymentRepository.getLoggedInOrDefaultUser(application)
            mutableCard.postValue(localUser)
        }
    }
    /**
     * Marks the form valid only when no field carries an error.
     */
    fun validateInputs() {
        // Reads the current value, so an error set synchronously just before counts. A postValue
        // that is still pending does not.
        if (mutableError.value?.firstNameError == null &&
            mutableError.value?.lastNameError == null &&
            mutableError.value?.phoneNumberError == null
        ) {
            // The posted state carries no field errors, so the next check passes unless a new
            // error is set first.
            mutableError.postValue(LinkNewFormState(null, null, null, true, 0))
        } else {
            mutableError.postValue(LinkNewFormState(null, null, null, false, 0))
        }
    }
}
