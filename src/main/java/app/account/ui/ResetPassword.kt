package app.account.ui

import android.util.Patterns
import com.telvobex.R

/**
 * Checks the e-mail of the forgot-password form as it is typed: the reset button is enabled only for
 * an e-mail address.
 */
fun LoginViewModel.resetPassword(email: String) {
    mutableLoginForm.value = if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
        ResetFormState(null, true, 0)
    } else {
        ResetFormState(R.string.invalid_email, false, 0)
    }
}
