/*
 * Extension functions on ForgotPasswordViewModel that write its two MutableLiveData. resetPassword
 * checks the typed e-mail and publishes a ResetFormState. sendPasswordReset runs the reset request
 * and publishes a ResetResult.
 */
package app.account.ui

import android.util.Patterns
import androidx.lifecycle.viewModelScope
import app.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.telvobex.R

/**
 * Checks the e-mail of the forgot-password form as it is typed: the reset button is enabled only for
 * an e-mail address.
 */
fun ForgotPasswordViewModel.resetPassword(email: String) {
    mutableResetForm.value = if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
        ResetFormState(null, true, 0)
    } else {
        ResetFormState(R.string.invalid_email, false, 0)
    }
}

/**
 * Asks the server to reset the password of [email] and publishes the outcome as a ResetResult (a
 * success or an error text).
 */
fun ForgotPasswordViewModel.sendPasswordReset(email: String) {
    viewModelScope.launch {
        val result = withContext(Dispatchers.IO) { repository.resetPassword(email) }
        // Every result other than ApiResultSuccess, errors included, is reported as a failed
        // reset.
        mutableResetResult.value = if (result is Result.ApiResultSuccess) {
            ResetResult(R.string.password_reset_success, null, 0)
        } else {
            ResetResult(null, R.string.password_reset_failed, 0)
        }
    }
}
