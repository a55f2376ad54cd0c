/*
 * Submits the card-linking form inside viewModelScope. It cleans up the phone number, links the
 * card for the current user's email on the IO dispatcher, then refreshes the user's data. Each
 * outcome is reported as a LinkingResult on mutablePage, and the first failure ends the sequence,
 * so the refresh only follows a successful link. card.value must already hold a user with an
 * email; otherwise the !! throws.
 */
package app.account.create

import androidx.lifecycle.viewModelScope
import app.model.Result
import app.model.User
import com.telvobex.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.regex.Matcher
import java.util.regex.Pattern

fun LinkNewCardViewModel.submitLinkCard(
    phoneString: String,
    firstName: String,
    lastName: String,
) {
    // With "+1 (555) 123-4567", removing "+1 " gives "(555) 123-4567", and stripping brackets,
    // spaces and dashes gives "5551234567".
    viewModelScope.launch {
        // Regex
        val p = Pattern.compile("([() -])")
        // Trim the country code before the cleanup removes its space
        val m: Matcher = p.matcher(phoneString.replace("+1 ", ""))
        // Strip formatting characters
        val phoneNum = m.replaceAll("")

        // CPS call: Register the card
        val linkingResult = withContext(Dispatchers.IO) {
            // The card is linked to the email of the user that the view model's init loaded into
            // card.
            cardRepository.linkNewCard(
                card.value!!.email!!,
                firstName,
                lastName,
                phoneNum,
            )
        }

        // Check the linking result
        when (linkingResult) {
            is Result.ApiResultError -> {
                // A message of "-4" maps to the phone-number alert; "-1" and any other message map
                // to the generic linking failure.
                when {
                    linkingResult.exception.message == "-1" -> {
                        mutablePage.value = LinkingResult(null, R.string.alert_linking_failure, 0)
                        return@launch
                    }
                    linkingResult.exception.message == "-4" -> {
                        mutablePage.value =
                            LinkingResult(null, R.string.alert_linking_failure_phone_number, 0)
                        return@launch
                    }
                    else -> { // Default error
                        mutablePage.value = LinkingResult(null, R.string.alert_linking_failure, 0)
                        return@launch
                    }
                }
            }
            is Result.ApiResultSuccess -> {}
        }

        // CPS call: Call to update the user profile
        val updateProfile: Result<User> = withContext(Dispatchers.IO) {
            // The refresh is given the user as it was loaded before linking.
            cardRepository.refreshUserData(
                getApplication(),
                card.value!!,
            )
        }

        // Check successful profile update
        when (updateProfile) {
            is Result.ApiResultError -> {
                // Although the link already succeeded, a failed refresh reports only the update
                // error.
                mutablePage.value = LinkingResult(null, R.string.alert_user_update_error, 0)
                return@launch
            }
            is Result.ApiResultSuccess -> {
                withContext(Dispatchers.IO) {
                    // postValue queues the new user for the main thread, so observers may see it
                    // after the success result below.
                    mutableCard.postValue(updateProfile.data)
                }
            }
        }
        // Success
        mutablePage.value = LinkingResult(R.string.alert_linking_success, null, 0)
    }
}
