/*
 * Observes the create-account result and turns it into feedback. Any non-null result hides the
 * spinner. An error id becomes a short toast, and a success becomes a long welcome toast followed
 * by navigation to parentFragmentId.
 */
package app.account.create

import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.Observer
import com.telvobex.R

/**
 * Shows the outcome of creating an account: hides the progress bar; an error as a toast; on
 * success a welcome and a return to the screen the page sits on.
 */
class EnrollmentFieldBinder(
    private val progressBar: ProgressBar,
    private val fragment: CreateAccountFragment,
    private val parentFragmentId: Int,
) : Observer<AccountFormState?> {

    override fun onChanged(value: AccountFormState?) {
        val result = value ?: return
        progressBar.visibility = View.GONE
        result.error?.let { Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_SHORT).show() }
        result.success?.let {
            // The display name is trimmed, so " X " is shown as the welcome text followed by "
            // X!".
            val welcome = fragment.getString(R.string.welcome) + " " + it.displayName.trim() + "!"
            Toast.makeText(fragment.requireContext(), welcome, Toast.LENGTH_LONG).show()
            fragment.navController.navigate(parentFragmentId, null, null)
        }
    }
}
