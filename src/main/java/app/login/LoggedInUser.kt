package app.login

/** The user shown after a loyalty login: the name to welcome. */
data class LoggedInUser(@JvmField val displayName: String)
