/*
 * Submits a link-new-card request with the first name, last name and phone when the fragment's
 * wasOffline flag is true; otherwise it hides the progress bar and shows a no-internet toast.
 */
package app.account.create;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;


import com.telvobex.R;


public final class LinkClickListener implements View.OnClickListener {

    public final ProgressBar progressBar;
    public final LinkNewCardFragment fragment;
    public final EditText firstNameInput;
    public final EditText lastNameInput;
    public final EditText phoneInput;

    public LinkClickListener(ProgressBar progressBar, LinkNewCardFragment fragment, EditText firstNameInput, EditText lastNameInput, EditText phoneInput) {
        this.progressBar = progressBar;
        this.fragment = fragment;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.phoneInput = phoneInput;
    }

    @Override
    public final void onClick(View view) {
        // The progress bar is shown first and hidden only when wasOffline is false.
        progressBar.setVisibility(View.VISIBLE);
        // ResultObserver type 0 stores NetworkMonitor.isNetworkAvailable in wasOffline, so true
        // here means the monitor reported a network.
        if (fragment.wasOffline) {
            LinkNewCardViewModel viewModel = fragment.getViewModel();
            String firstName = firstNameInput.getText().toString();
            String lastName = lastNameInput.getText().toString();
            String phone = phoneInput.getText().toString();
            // The phone text is passed as typed, with no digit stripping, and the progress bar
            // stays visible after the call.
            SubmitLinkCardCoroutine2Kt.submitLinkCard(viewModel, phone, firstName, lastName);
            return;
        }
        progressBar.setVisibility(View.GONE);
        Toast.makeText(fragment.getContext(), R.string.alert_no_internet, Toast.LENGTH_SHORT).show();
    }
}
