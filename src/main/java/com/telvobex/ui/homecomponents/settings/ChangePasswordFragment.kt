/*
 * Builds the change-password screen by wiring three password fields, a submit button and a
 * progress bar to a fragment-scoped ChangePasswordViewModel. Edits in any field push all three
 * values into passwordDataChanged. The form-state LiveData then feeds SubmitButtonObserver, and
 * the change result feeds ResultObserver. The button's SubmitClickListener and the user observer
 * share one Ref holder. All observers are bound to viewLifecycleOwner, so they are removed with
 * the view and added again on each onCreateView.
 */
package com.telvobex.ui.homecomponents.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.account.create.SubmitButtonObserver
import app.account.create.SubmitClickListener
import app.account.ui.afterTextChanged
import app.callbacks.BackendCallback
import app.callbacks.CallbackDispatcher
import app.messages.async.NavigateClickListener
import app.messages.async.ResultObserver
import app.networking.NetworkMonitor
import com.telvobex.R
import kotlin.jvm.internal.Ref
import settings.ChangePasswordViewModel

class ChangePasswordFragment : Fragment() {

    /**
     * Created lazily on first access and kept for the fragment's lifetime, so it outlives view
     * recreation while the views and observers below are rebuilt.
     */
    val viewModel by viewModels<ChangePasswordViewModel>()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Retrieve all views.
        val root: View =
                inflater.inflate(R.layout.fragment_change_password, container, false)

        val changeNewPassword: EditText = root.findViewById(R.id.new_password)
        val changeOldPassword: EditText = root.findViewById(R.id.old_password)
        val changeConfirmPassword: EditText = root.findViewById(R.id.confirm_password)
        val changePasswordButton: Button = root.findViewById(R.id.change_password_btn)
        val loadingProgressBar: ProgressBar = root.findViewById(R.id.loading)

        // Its element starts as null. The same holder object goes to both BackendCallback and
        // SubmitClickListener, so anything stored in element is visible to both.
        val userReference = Ref.ObjectRef<Any?>()

        // Retrieve action bar.
        val activity: AppCompatActivity = this.activity as AppCompatActivity
        val navController: NavController = findNavController()
        val toolbar: Toolbar = activity.findViewById(R.id.action_bar)
        // The toolbar belongs to the activity layout rather than this fragment's, so this replaces
        // whatever navigation listener an earlier fragment set on it.
        toolbar.setNavigationOnClickListener(NavigateClickListener(navController, 1))

        // Set listeners where applicable.
        val networkMonitor = NetworkMonitor.getInstance(parentFragment?.context!!)
        // Observing with viewLifecycleOwner ties each observer to this view instance, so
        // recreating the view does not stack duplicate observers on the same LiveData.
        networkMonitor.networkLiveData.observe(
            viewLifecycleOwner, CallbackDispatcher(this, networkMonitor, 10)
        )
        viewModel.user.observe(
            viewLifecycleOwner, BackendCallback(userReference, 6)
        )
        viewModel.formState.observe(
            viewLifecycleOwner, SubmitButtonObserver(changePasswordButton, changeOldPassword, this, changeNewPassword, changeConfirmPassword, 2)
        )
        viewModel.changePasswordResult.observe(
            viewLifecycleOwner, ResultObserver(loadingProgressBar, this, navController, 1)
        )

        // Set text watchers.
        changeNewPassword.afterTextChanged {
            // Every watcher sends all three current values in new, old, confirm order, so
            // validation always sees the whole form no matter which field changed.
            viewModel.passwordDataChanged(
                changeNewPassword.text.toString(),
                    changeOldPassword.text.toString(),
                    changeConfirmPassword.text.toString()
            )
        }

        changeOldPassword.afterTextChanged {
            viewModel.passwordDataChanged(
                changeNewPassword.text.toString(),
                    changeOldPassword.text.toString(),
                    changeConfirmPassword.text.toString()
            )
        }

        changeConfirmPassword.afterTextChanged {
            viewModel.passwordDataChanged(
                changeNewPassword.text.toString(),
                    changeOldPassword.text.toString(),
                    changeConfirmPassword.text.toString()
            )
        }

        // Arguments here run old then new, unlike the order passed to passwordDataChanged.
        changePasswordButton.setOnClickListener(SubmitClickListener(loadingProgressBar, this, userReference, changeOldPassword, changeNewPassword))

        return root
    }
}
