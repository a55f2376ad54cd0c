package app.login

/**
 * Validation state of the loyalty login form: the error text of the last name and of the phone
 * number, if any, and whether both fields are valid.
 */
data class LoginFormState(
    @JvmField val lastNameError: Int? = null,
    @JvmField val phoneNumberError: Int? = null,
    @JvmField val isDataValid: Boolean = false
)
