package app.login

/**
 * Outcome of a loyalty login: the logged-in user, an error (a string resource or the server's
 * text), or that the card must be enrolled again.
 */
data class LoginResult(
    @JvmField val success: LoggedInUser? = null,
    @JvmField val error: Int? = null,
    @JvmField val errorMessage: String? = null,
    @JvmField val reEnroll: Boolean = false
)
