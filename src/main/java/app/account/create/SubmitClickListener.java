/*
 * Handles the change-password tap. The spinner is shown first. If the fragment's view model
 * reports the network as up, the user from the shared reference is submitted with the old and new
 * passwords; otherwise the spinner is hidden and a no-internet toast is shown.
 */
package app.account.create;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.telvobex.R;
import com.telvobex.ui.homecomponents.settings.ChangePasswordFragment;

import app.model.User;
import kotlin.jvm.internal.Ref;
import settings.ChangePasswordViewModel;

/**
 * The change-password button: with a network, submits the change for the user held in the shared
 * reference; without one, tells the user so.
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final ProgressBar progressBar;
    public final ChangePasswordFragment fragment;
    /**
     * A reference cell shared with the code that created this listener, so the user submitted is
     * whatever was last stored there at click time.
     */
    public final Ref.ObjectRef userReference;
    public final EditText oldPasswordInput;
    public final EditText newPasswordInput;

    public SubmitClickListener(ProgressBar progressBar, ChangePasswordFragment fragment, Ref.ObjectRef userReference, EditText oldPasswordInput, EditText newPasswordInput) {
        this.progressBar = progressBar;
        this.fragment = fragment;
        this.userReference = userReference;
        this.oldPasswordInput = oldPasswordInput;
        this.newPasswordInput = newPasswordInput;
    }

    @Override
    public final void onClick(View view) {
        this.progressBar.setVisibility(View.VISIBLE);
        ChangePasswordViewModel viewModel = this.fragment.getViewModel();
        // Boolean.TRUE.equals treats a null LiveData value the same as false, so an unknown
        // network state blocks the request.
        if (Boolean.TRUE.equals(viewModel.getNetworkAvailable().getValue())) {
            viewModel.submitPasswordChange((User) this.userReference.element,
                    this.oldPasswordInput.getText().toString(), this.newPasswordInput.getText().toString());
        } else {
            this.progressBar.setVisibility(View.GONE);
            Toast.makeText(this.fragment.requireContext(), R.string.alert_no_internet, Toast.LENGTH_SHORT).show();
        }
    }
}
