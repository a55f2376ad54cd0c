/*
 * Reacts to each login result from a LiveData. An error id is shown in a short toast and hides the
 * progress bar, while a success shows a long welcome toast and navigates to the destination id
 * given at construction. Both branches run if a result holds both values.
 */
package app.account.ui;

import android.view.View;
import kotlin.text.StringsKt;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.navigation.NavController;

import com.telvobex.R;
import com.telvobex.ui.card.account.login.LoginFragment;

import kotlin.jvm.internal.Intrinsics;

public final class LoginResultObserver implements Observer {
    public final LoginFragment fragment;
    public final ProgressBar progressBar;
    public final int destinationId;

    @Override
    public final void onChanged(Object obj) {
        // A null result is ignored, and any other type makes the cast throw ClassCastException.
        LoginResult loginResult = (LoginResult) obj;
        if (loginResult != null) {
            Integer error = loginResult.error;
            if (error != null) {
                Toast.makeText(fragment.getContext(), error.intValue(), Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
            LoggedInUserView success = loginResult.success;
            if (success != null) {
                String welcome = fragment.getString(R.string.welcome);
                // Trimming drops surrounding whitespace, so a display name of "  Ann " is shown as
                // "Ann".
                String displayName = StringsKt.trim((CharSequence) success.displayName).toString();
                // The text is the welcome string, a space, the name, then "!".
                Toast.makeText(fragment.getContext(), welcome + " " + displayName + "!", Toast.LENGTH_LONG).show();
                NavController navController = fragment.navController;
                if (navController != null) {
                    navController.navigate(destinationId, null, null);
                } else {
                    // The fragment's navController must be set before a success arrives, or this
                    // throws UninitializedPropertyAccessException and the throw below is never
                    // reached.
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
            }
        }
    }

    public LoginResultObserver(LoginFragment fragment, ProgressBar progressBar, int destinationId) {
        this.fragment = fragment;
        this.progressBar = progressBar;
        this.destinationId = destinationId;
    }
}
