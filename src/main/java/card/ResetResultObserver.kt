/*
 * An observer bound to one ForgotPasswordFragment and one Toast duration, both given at
 * construction; each non-null result hides the progress bar and toasts at most one message.
 */
package card

import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.Observer
import app.account.ui.ResetResult
import com.telvobex.R
import com.telvobex.ui.card.account.login.ForgotPasswordFragment

/**
 * Shows the outcome of a password reset on the forgot-password screen: hides its progress bar and
 * shows the success or error text as a toast.
 */
class ResetResultObserver(private val fragment: ForgotPasswordFragment, private val duration: Int) :
    Observer<ResetResult?> {

    override fun onChanged(value: ResetResult?) {
        val result = value ?: return
        fragment.view?.findViewById<ProgressBar>(R.id.loading)?.visibility = View.GONE
        // The error wins when both are set. With neither, the bar is still hidden but no toast
        // appears.
        val message = result.error ?: result.success ?: return
        Toast.makeText(fragment.requireContext(), message, duration).show()
    }
}
