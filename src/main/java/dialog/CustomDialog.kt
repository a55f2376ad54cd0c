/*
 * Builds and shows an AlertDialog in one call. The stored context only resolves messageId, while
 * the builder uses the inflater's context.
 */
package dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog

/**
 * The app's alert: a title, a message (a string resource, else the text) and OK, which runs its action; with
 * an action for it, Cancel too. It is built on the inflater's context, so it takes the screen's theme.
 */
class CustomDialog(private val context: Context) {

    fun show(inflater: LayoutInflater, messageId: Int?, message: String?, title: String,
             onOk: (() -> Unit)?, onCancel: (() -> Unit)? = null) {
        val builder = AlertDialog.Builder(inflater.context)
            .setTitle(title)
            .setMessage(messageId?.let { context.getString(it) } ?: message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onOk?.invoke() }
        // Without onCancel there is no Cancel button, so OK is the only button.
        if (onCancel != null) builder.setNegativeButton(android.R.string.cancel) { _, _ -> onCancel() }
        builder.show()
    }
}
