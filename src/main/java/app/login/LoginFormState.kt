package app.login

/**
 * Validation state of the loyalty login form: the error text of each field, if any, and whether
 * both fields are valid.
 */
data class LoginFormState(
    @JvmField val lastNameError: Int? = null,
    @JvmField val phoneError: Int? = null,
    @JvmField val isDataValid: Boolean = false
)
