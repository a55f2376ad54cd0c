package app.account.ui

import android.widget.EditText

/**
 * Runs [afterTextChanged] with the field's text after every edit (the Kotlin form of
 * [TextWatcherBinder.bindAfterTextChanged]).
 */
fun EditText.bindAfterTextChanged(afterTextChanged: (String) -> Unit) =
    TextWatcherBinder.bindAfterTextChanged(this, afterTextChanged)

/** The same as [bindAfterTextChanged], under the name the login and enrolment screens use. */
fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) =
    TextWatcherBinder.bindAfterTextChanged(this, afterTextChanged)
