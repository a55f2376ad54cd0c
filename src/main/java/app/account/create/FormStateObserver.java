package app.account.create;

import kotlin.jvm.internal.Intrinsics;
import android.widget.Button;
import android.widget.EditText;

import androidx.lifecycle.Observer;

/**
 * Applies each emitted form state to the submit button and to the three inputs.
 */
public final class FormStateObserver implements Observer<LinkNewFormState> {

    public final Button button;
    public final EditText firstNameInput;
    public final LinkNewCardFragment fragment;
    public final EditText lastNameInput;
    public final EditText phoneInput;

    public FormStateObserver(Button button, EditText editText, LinkNewCardFragment linkNewCardFragment, EditText editText2, EditText editText3) {
        this.button = button;
        this.firstNameInput = editText;
        this.fragment = linkNewCardFragment;
        this.lastNameInput = editText2;
        this.phoneInput = editText3;
    }

    @Override
    public final void onChanged(LinkNewFormState linkNewFormState) {
        Button button = this.button;
        EditText editText = this.firstNameInput;
        LinkNewCardFragment linkNewCardFragment = this.fragment;
        EditText editText2 = this.lastNameInput;
        EditText editText3 = this.phoneInput;
        LinkNewFormState linkNewFormState2 = linkNewFormState;
        Intrinsics.checkNotNullParameter(linkNewCardFragment, "this$0");
        // A null state leaves the button and all field errors as they were.
        if (linkNewFormState2 != null) {
            button.setEnabled(linkNewFormState2.isDataValid);
            Integer num = linkNewFormState2.firstNameError;
            // Errors are only ever set here. A field whose error becomes null keeps any error it
            // already shows.
            if (num != null) {
                editText.setError(linkNewCardFragment.getString(num.intValue()));
            }
            Integer num2 = linkNewFormState2.lastNameError;
            if (num2 != null) {
                editText2.setError(linkNewCardFragment.getString(num2.intValue()));
            }
            Integer num3 = linkNewFormState2.phoneNumberError;
            if (num3 != null) {
                editText3.setError(linkNewCardFragment.getString(num3.intValue()));
            }
        }
    }
}
