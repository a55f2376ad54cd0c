/*
 * Holds the state of the link-existing-card page. That is the current user, loaded once when the
 * view model is created, and the result of each link attempt as a LinkingResult that the fragment
 * observes.
 */
package app.account.create

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.Result
import app.model.User
import app.networking.LoginRepository
import app.networking.UserRepository
import com.telvobex.R
import kotlinx.coroutines.launch

/**
 * Links a loyalty card the customer already has to the logged-in e-mail account (see
 * submitLinkCard): by the card's phone number or by its number.
 */
class LinkExistingCardViewModel(application: Application) : AndroidViewModel(application) {

    val cardRepository: LoginRepository = LoginRepository.getInstance()

    /** The logged-in user; the refreshed user after a link. */
    val mutableLinkState = MutableLiveData<User>()
    val linkState: LiveData<User> = mutableLinkState

    private val mutableLinkResult = MutableLiveData<LinkingResult>()
    val linkResult: LiveData<LinkingResult> = mutableLinkResult

    init {
        // linkState has no value until this coroutine sets it.
        viewModelScope.launch {
            mutableLinkState.value = UserRepository.getInstance().getLoggedInOrDefaultUser(application)
        }
    }

    /** Publishes the outcome of a link request as the page's result. */
    fun handleLinkResult(result: Result<*>) {
        // Only an ApiResultSuccess counts as success. Every other Result kind gives the failure
        // text. Each LinkingResult carries either the success text or the failure text, never
        // both.
        mutableLinkResult.value = if (result is Result.ApiResultSuccess) {
            LinkingResult(R.string.alert_linking_success, null, 0)
        } else {
            LinkingResult(null, R.string.alert_linking_failure, 0)
        }
    }
}
