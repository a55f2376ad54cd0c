/*
 * Links an existing card to the user whose email is held in linkState, choosing how to find the
 * card by which one number was entered. With a phone number, a token is first fetched by phone and
 * then sent with the link request. With a card number, that number is sent directly. Each path
 * then refreshes the user data, posts it to mutableLinkState if the refresh succeeded, and hands
 * the link result to handleLinkResult. linkState must already hold a value with a non-null email
 * before submitLinkCard is called.
 */
package app.account.create

import androidx.lifecycle.viewModelScope
import app.model.Result
import app.model.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun LinkExistingCardViewModel.submitLinkCard(
    phone: String,
    cardNumber: String,
    firstName: String
) {


    // The work runs in viewModelScope, so it stops when the view model is cleared, and each
    // repository call is moved onto Dispatchers.IO.
    viewModelScope.launch {
        // Exactly one of the two numbers must be filled; if both are empty or both are set,
        // nothing is sent.
        if (phone.isNotEmpty() && cardNumber.isEmpty()) {
            //        USER HAS A PHONE NUMBER AND TRYING TO LINK EXITING CARD

            val result = withContext(Dispatchers.IO) {
                linkCardRequest(firstName, phone)
            }

            // The user data is refreshed whatever the link result was, and the link result reaches
            // handleLinkResult only after the refresh and any publish have finished.
            val updateResult = withContext(Dispatchers.IO) {
                updateCardInfo()
            }
            if (updateResult is Result.ApiResultSuccess) {
                withContext(Dispatchers.IO) {
                    publishLinkSuccess(updateResult)
                }
            }


            handleLinkResult(result)
        } else if (cardNumber.isNotEmpty() && phone.isEmpty()) {
            val result = withContext(Dispatchers.IO) {
                // In this branch phone is always empty, so the card number alone
                // identifies the card.
                linkExistingCardRequest(cardNumber, firstName, phone)
            }

            val updateResult = withContext(Dispatchers.IO) {
                updateCardInfoRetry()
            }
            if (updateResult is Result.ApiResultSuccess) {
                withContext(Dispatchers.IO) {
                    publishLinkSuccessRetry(updateResult)
                }
            }
            handleLinkResult(result)
        }
        else {
            // Neither or both numbers: nothing to link by, so the page is told it failed.
            handleLinkResult(Result.ApiResultError(Exception()))
        }

    }
}


private suspend fun LinkExistingCardViewModel.linkCardRequest(
    firstName: String,
    phone: String
): Result<*> {
    val email = currentEmail()
    val token = withContext(Dispatchers.Main) {
        fetchCardToken(phone)
    }
    // The token found by phone is sent in the argument where the other path sends the card number.
    return cardRepository.linkExistingCard(email, token, firstName, phone)
}

private suspend fun LinkExistingCardViewModel.fetchCardToken(phone: String): String {
    return cardRepository.getCustomerLoyaltyByPhone(phone)
}

private suspend fun LinkExistingCardViewModel.linkExistingCardRequest(
    cardNumber: String,
    firstName: String,
    phone: String
): Result<*> {
    val email = currentEmail()
    return cardRepository.linkExistingCard(email, cardNumber, firstName, phone)
}

private suspend fun LinkExistingCardViewModel.updateCardInfo(): Result<User> {
    // Throws NullPointerException if linkState holds no value yet.
    return cardRepository.refreshUserData(getApplication(), linkState.value!!)
}

private suspend fun LinkExistingCardViewModel.updateCardInfoRetry(): Result<User> {
    return cardRepository.refreshUserData(getApplication(), linkState.value!!)
}

private fun LinkExistingCardViewModel.currentEmail(): String {
    // Both the state and its email must be non-null, or this throws inside the launched coroutine.
    return linkState.value!!.email!!
}

private fun LinkExistingCardViewModel.publishLinkSuccess(result: Result.ApiResultSuccess<User>) {
    // postValue lets this update be made from the IO context that calls it.
    mutableLinkState.postValue(result.data)
}

private fun LinkExistingCardViewModel.publishLinkSuccessRetry(result: Result.ApiResultSuccess<User>) {
    mutableLinkState.postValue(result.data)
}
