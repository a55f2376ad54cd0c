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
    fun validateInputs(firstName: String, lastName: String, phone: String) {
        // All three fields are checked on every edit, so a field left invalid keeps the form
        // invalid while another one is typed.
        if (isValidName(firstName) &&
            isValidName(lastName) &&
            isValidPhone(phone.replace("+1 ", ""))
        ) {
            // The posted state carries no field errors; the field listeners set those.
            mutableError.postValue(LinkNewFormState(null, null, null, true, 0))
        } else {
            mutableError.postValue(LinkNewFormState(null, null, null, false, 0))
        }
    }
}
