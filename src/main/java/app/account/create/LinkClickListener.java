package app.account.create;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;


import com.telvobex.R;

import java.util.Objects;

/**
 * Submits the new-card form with first name, last name and phone.
 */
public final class LinkClickListener implements View.OnClickListener {

    public final ProgressBar progressBar;
    public final LinkNewCardFragment fragment;
    public final EditText firstNameInput;
    public final EditText lastNameInput;
    public final EditText phoneInput;

    public LinkClickListener(ProgressBar progressBar, LinkNewCardFragment linkNewCardFragment, EditText editText, EditText editText2, EditText editText3) {
        this.progressBar = progressBar;
        this.fragment = linkNewCardFragment;
        this.firstNameInput = editText;
        this.lastNameInput = editText2;
        this.phoneInput = editText3;
    }

    @Override
    public final void onClick(View view) {
        ProgressBar progressBar = this.progressBar;
        LinkNewCardFragment linkNewCardFragment = this.fragment;
        EditText editText = this.firstNameInput;
        EditText editText2 = this.lastNameInput;
        EditText editText3 = this.phoneInput;
        Intrinsics.checkNotNullParameter(linkNewCardFragment, "this$0");
        // The progress bar is shown first and hidden only when isLinked is false. isLinked tracks
        // network availability through ResultObserver type 0.
        progressBar.setVisibility(0);
        if (linkNewCardFragment.isLinked) {
            LinkNewCardViewModel viewModel = linkNewCardFragment.getViewModel();
            String obj = editText.getText().toString();
            String obj2 = editText2.getText().toString();
            String obj3 = editText3.getText().toString();
            Objects.requireNonNull(viewModel);
            Intrinsics.checkNotNullParameter(obj, "firstName");
            Intrinsics.checkNotNullParameter(obj2, "lastName");
            Intrinsics.checkNotNullParameter(obj3, "phone");
            // All three fields are passed as typed. The phone is not stripped to digits here.
            SubmitLinkCardCoroutine2Kt.submitLinkCard(viewModel, obj3, obj, obj2);
            return;
        }
        progressBar.setVisibility(8);
        Toast.makeText(linkNewCardFragment.getContext(), R.string.alert_no_internet, 0).show();
    }
}
