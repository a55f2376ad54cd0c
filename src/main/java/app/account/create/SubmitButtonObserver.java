/*
 * Shows the change-password form state in the view. The submit button follows isDataValid, and
 * each non-null error id is resolved to text through the fragment and set on its field.
 */
package app.account.create;

import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.account.ui.ChangePasswordFormState;

/**
 * Change-password form state (kind 2): the button is enabled while the form is valid, and each
 * field shows its error.
 */
public final class SubmitButtonObserver implements Observer<ChangePasswordFormState> {
    public final Button button;
    public final EditText oldPasswordInput;
    public final Fragment fragment;
    public final EditText newPasswordInput;
    public final EditText confirmPasswordInput;
    public final int kind;

    public SubmitButtonObserver(Button button, EditText oldPasswordInput, Fragment fragment, EditText newPasswordInput, EditText confirmPasswordInput, int kind) {
        this.button = button;
        this.oldPasswordInput = oldPasswordInput;
        this.fragment = fragment;
        this.newPasswordInput = newPasswordInput;
        this.confirmPasswordInput = confirmPasswordInput;
        this.kind = kind;
    }

    @Override
    public final void onChanged(ChangePasswordFormState formState) {
        // A null state changes nothing, so the button and the field errors stay as they were.
        if (formState == null) {
            return;
        }
        this.button.setEnabled(formState.isDataValid);
        // A null error id does not touch the field, so whatever error the field showed before is
        // kept.
        if (formState.oldPasswordError != null) {
            this.oldPasswordInput.setError(this.fragment.getString(formState.oldPasswordError.intValue()));
        }
        if (formState.newPasswordError != null) {
            this.newPasswordInput.setError(this.fragment.getString(formState.newPasswordError.intValue()));
        }
        if (formState.confirmPasswordError != null) {
            this.confirmPasswordInput.setError(this.fragment.getString(formState.confirmPasswordError.intValue()));
        }
    }
}
