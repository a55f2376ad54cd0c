/*
 * Mirrors a LinkNewFormState into a link-new-card form: the submit button is enabled only when the
 * state marks the data valid, and each reported error string is put on its field.
 */
package app.account.create;

import android.widget.Button;
import android.widget.EditText;

import androidx.lifecycle.Observer;

public final class FormStateObserver implements Observer<LinkNewFormState> {

    public final Button button;
    public final EditText firstNameInput;
    public final LinkNewCardFragment fragment;
    public final EditText lastNameInput;
    public final EditText phoneInput;

    public FormStateObserver(Button button, EditText firstNameInput, LinkNewCardFragment fragment, EditText lastNameInput, EditText phoneInput) {
        this.button = button;
        this.firstNameInput = firstNameInput;
        this.fragment = fragment;
        this.lastNameInput = lastNameInput;
        this.phoneInput = phoneInput;
    }

    /**
     * A null state changes nothing. Errors are string resource ids resolved through the fragment.
     * A null error leaves that field's current error in place, because this method never clears
     * one.
     */
    @Override
    public final void onChanged(LinkNewFormState formState) {
        if (formState != null) {
            button.setEnabled(formState.isDataValid);
            if (formState.firstNameError != null) {
                firstNameInput.setError(fragment.getString(formState.firstNameError.intValue()));
            }
            if (formState.lastNameError != null) {
                lastNameInput.setError(fragment.getString(formState.lastNameError.intValue()));
            }
            if (formState.phoneNumberError != null) {
                phoneInput.setError(fragment.getString(formState.phoneNumberError.intValue()));
            }
        }
    }
}
