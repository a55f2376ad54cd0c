/*
 * Handles the create-account tap. It reads the fragment's networkAvailable flag, then either shows
 * the spinner and hands the typed e-mail and password to the fragment's view model, or shows a
 * short no-internet toast.
 */
package app.account.create

import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import com.telvobex.R

/**
 * Create-account button: online, creates the account with the typed e-mail and password (the form
 * state has already checked the confirmation); offline, says so.
 */
class CreateAccountClickListener(
    private val progressBar: ProgressBar,
    private val fragment: CreateAccountFragment,
    private val email: EditText,
    private val password: EditText,
    private val confirmPassword: EditText,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (fragment.networkAvailable) {
            // Nothing in this listener hides the spinner again on this path.
            progressBar.visibility = View.VISIBLE
            fragment.viewModel.createAccount(email.text.toString(), password.text.toString())
        } else {
            Toast.makeText(fragment.requireContext(), R.string.alert_no_internet, Toast.LENGTH_SHORT).show()
        }
    }
}
