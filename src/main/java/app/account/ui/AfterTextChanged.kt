@file:JvmName("AfterTextChangedKt")
package app.account.ui

import android.widget.EditText

/**
 * Calls afterTextChanged with the field's text after each edit (TextWatcherBinder's watcher).
 */
fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    TextWatcherBinder.bindAfterTextChanged(this, afterTextChanged)
}
