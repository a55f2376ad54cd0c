package app.login

/**
 * Validation state of the loyalty login form: the error text of the last name (built as
 * usernameError) and of the phone number (built as passwordError), if any, and whether both fields
 * are valid. The login page reads the errors as lastNameError and phoneNumberError, the Java form
 * observer as lastNameError and phoneError.
 */
data class LoginFormState(
    val usernameError: Int? = null,
    val passwordError: Int? = null,
    @JvmField val isDataValid: Boolean = false
) {
    @JvmField val lastNameError: Int? = usernameError
    @JvmField val phoneNumberError: Int? = passwordError
    @JvmField val phoneError: Int? = passwordError
}
