/*
 * Pushes each create-account validation state onto the screen's widgets. The button is enabled
 * from the state's validity, and each field's error is set or cleared, with resource ids resolved
 * through the fragment.
 */
package app.account.create

import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.Observer

/**
 * Applies the create-account form state: the button follows its validity, and each field shows its
 * error or none.
 */
class AccountFormStateObserver(
    private val button: Button,
    private val email: EditText,
    private val fragment: CreateAccountFragment,
    private val password: EditText,
    private val confirmPassword: EditText,
) : Observer<CreateAccountFormState?> {

    override fun onChanged(value: CreateAccountFormState?) {
        val state = value ?: return
        button.isEnabled = state.isDataValid
        // A null id sets the error to null, which removes any earlier message from that field.
        email.error = state.emailError?.let { fragment.getString(it) }
        password.error = state.passwordError?.let { fragment.getString(it) }
        confirmPassword.error = state.confirmPasswordError?.let { fragment.getString(it) }
    }
}
