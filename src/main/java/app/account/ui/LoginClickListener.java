/*
 * Routes a tap to one of three actions chosen by kind, using four untyped slots that the caller
 * fills to match. Both login kinds check the fragment's networkAvailable flag and call its view
 * model's login with the text of the two fields. The redemption kind opens a CustomDialog for a
 * MyRewardsViewHolder, but only while its list is clickable.
 */
package app.account.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;


import app.vallerix.redemption.DismissCallbackReference;
import app.vallerix.redemption.MyRewardsViewHolder;

import com.telvobex.R;
import com.telvobex.ui.card.account.login.LoginFragment;

import dialog.CustomDialog;



/**
 * Click handler whose four stored objects mean different things per kind. 0 submits a
 * username/password login, 1 submits a last-name/phone login, and any other value opens the
 * reward-redemption dialog. The constructor does not check the objects against kind; a mismatch
 * fails at a cast in onClick.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Holds the progress bar for kinds 0 and 1, or the rewards view holder for any other kind.
     */
    public final Object target;
    /**
     * Holds the login fragment for kind 0, the ClutchLoginFragment for kind 1, or the CustomDialog
     * for any other kind.
     */
    public final Object owner;
    /**
     * Holds an EditText for the login kinds (username or last name), or the LayoutInflater for the
     * dialog.
     */
    public final Object firstValue;
    /**
     * Holds an EditText for the login kinds (password or phone), or the dialog's message String.
     */
    public final Object secondValue;

    public LoginClickListener(Object target, Object owner, Object firstValue, Object secondValue, int kind) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // All four casts run before any check, so a wrong object type fails here on the
                // first tap.
                ProgressBar progressBar = (ProgressBar) this.target;
                LoginFragment loginFragment = (LoginFragment) this.owner;
                EditText usernameInput = (EditText) this.firstValue;
                EditText passwordInput = (EditText) this.secondValue;
                // The spinner is shown before the check so it appears as soon as the user taps,
                // and the blocked branch below hides it again.
                progressBar.setVisibility(View.VISIBLE);
                // The request is sent only when networkAvailable is true; otherwise the user sees the
                // no-internet alert.
                if (loginFragment.networkAvailable) {
                    EmailLoginViewModel loginViewModel = loginFragment.getViewModel();
                    // The field texts are read at click time and sent exactly as typed, without
                    // trimming.
                    String username = usernameInput.getText().toString();
                    String password = passwordInput.getText().toString();
                    // The spinner stays visible on this path. Only an error result in
                    // LoginResultObserver or a field error in FormStateObserver hides it again.
                    loginViewModel.login(username, password);
                    return;
                }
                // The spinner is hidden right after the toast, so a blocked tap leaves the screen
                // as it was.
                Toast.makeText(loginFragment.getContext(), R.string.alert_no_internet, Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                return;
            }
            case 1: {
                ProgressBar progressBar = (ProgressBar) this.target;
                // Kind 1 needs the app.login fragment and view model, not the ones kind 0 uses.
                app.login.ClutchLoginFragment loginFragment = (app.login.ClutchLoginFragment) this.owner;
                EditText lastNameInput = (EditText) this.firstValue;
                EditText phoneInput = (EditText) this.secondValue;
                progressBar.setVisibility(View.VISIBLE);
                // Same flow as kind 0, sending last name and phone through the app.login view
                // model.
                if (loginFragment.networkAvailable) {
                    app.login.LoginViewModel loginViewModel = loginFragment.getViewModel();
                    String lastName = lastNameInput.getText().toString();
                    String phone = phoneInput.getText().toString();
                    // The last name and phone go in the positions where kind 0 sends username and
                    // password.
                    loginViewModel.login(lastName, phone);
                    return;
                }
                Toast.makeText(loginFragment.getContext(), R.string.alert_no_internet, Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                return;
            }
            default: {
                MyRewardsViewHolder myRewardsViewHolder = (MyRewardsViewHolder) this.target;
                CustomDialog customDialog = (CustomDialog) this.owner;
                LayoutInflater layoutInflater = (LayoutInflater) this.firstValue;
                String messageStr = (String) this.secondValue;
                // The dialog opens only while the list accepts clicks and the activity is not
                // finishing, so a tap during teardown does nothing.
                if (myRewardsViewHolder.recyclerView.isClickable() && !myRewardsViewHolder.activity.isFinishing()) {
                    // The message and the fixed "Redeem Reward" text are passed along with a
                    // DismissCallbackReference that wraps the view holder; the other two arguments
                    // are null.
                    customDialog.show(layoutInflater, null, messageStr, "Redeem Reward", new DismissCallbackReference(myRewardsViewHolder), null);
                    return;
                }
                return;
            }
        }
    }
}
