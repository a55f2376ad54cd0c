/*
 * Sends the user's enrollment details to the repository on the IO dispatcher, then reports the
 * outcome back on the main thread. On success the returned user is posted to mutableUser and
 * mutableUserState gets a success string resource; on an API error the state gets an error value.
 */
package app.login

import androidx.lifecycle.viewModelScope
import app.enrollment.EnrollmentResult
import app.model.Result
import com.telvobex.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun LoginViewModel.submitEnrollment(
    cardNumber: String,
    lastName: String,
    firstName: String,
    birthday: String,
    zipCode: String,
    phone: String,
    email: String
) {

    viewModelScope.launch {

        // send enrollment details to backend
        when (val result = withContext(Dispatchers.IO) {
            // Requires user to hold a loaded value, because a null user.value throws here inside
            // the coroutine.
            repository.enrollUser(
                getApplication(),
                user.value!!,
                cardNumber,
                lastName,
                firstName,
                birthday,
                zipCode,
                phone,
                email
            )
        }) {

            // if the enrollment was a success
            is Result.ApiResultSuccess -> {

                withContext(Dispatchers.IO) {
                    mutableUser.postValue(result.data)
                }
                // Assigning value directly works because viewModelScope launches on the main
                // dispatcher.
                mutableUserState.value = EnrollmentResult(R.string.enrollment_success, null, null, 0)
            }

            // if the enrollment failed
            is Result.ApiResultError -> {

                // An error with a message sets the state twice: first the message, then the
                // generic failure string resource.
                result.message?.let { message ->
                    mutableUserState.value = EnrollmentResult(null, null, message, 0)
                }
                mutableUserState.value = EnrollmentResult(null, R.string.enrollment_failed, null, 0)
            }
        }
    }
}
