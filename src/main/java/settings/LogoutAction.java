/*
 * Confirm action for the logout dialog: it launches a LogoutCoroutine in the login view model's
 * scope, then shows a toast and navigates to the home destination. The row click listener builds
 * it for item code 6 and passes it to a CustomDialog as that dialog's action.
 */
package settings;

import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.widget.Toast;

import app.login.LogoutCoroutine;
import app.login.LoginViewModel;

import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;

import com.telvobex.R;


import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class LogoutAction extends Lambda implements Function0 {
    public final Context context;
    public final LoginViewModel loginViewModel;
    public final SettingsViewHolder owner;

    public LogoutAction(LoginViewModel loginViewModel, Context context, SettingsViewHolder owner) {
        super(0);
        this.loginViewModel = loginViewModel;
        this.context = context;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        // Runs the logout in the view model's coroutine scope.
        BuildersKt.launch(ViewModelKt.getViewModelScope(loginViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LogoutCoroutine(loginViewModel, null));
        // launch does not wait for the coroutine to complete, so the toast and the navigation can
        // happen before logout has finished.
        Toast.makeText(this.context, "Log out successful", Toast.LENGTH_LONG).show();
        this.owner.navController.navigate(R.id.navigation_home, null, null);
        return Unit.INSTANCE;
    }
}
