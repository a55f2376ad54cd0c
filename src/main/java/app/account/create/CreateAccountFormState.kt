package app.account.create

/**
 * Validation state of the create-account form: the error text of each field, if any, and whether
 * the whole form is valid.
 */
data class CreateAccountFormState(
    @JvmField val emailError: Int? = null,
    @JvmField val passwordError: Int? = null,
    @JvmField val confirmPasswordError: Int? = null,
    @JvmField val isDataValid: Boolean = false
)
