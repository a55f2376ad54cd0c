package app.account.create

import app.account.ui.LoggedInUserView

/**
 * Outcome of creating an account: the logged-in user to welcome, or an error (a string resource).
 */
data class AccountFormState(
    @JvmField val success: LoggedInUserView? = null,
    @JvmField val error: Int? = null
)
