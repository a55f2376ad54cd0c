package settings;

import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.widget.Toast;

import app.login.LogoutCoroutine;
import app.login.LoginViewModel;

import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;

import com.telvobex.R;

import java.util.Objects;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Confirm action for the logout dialog. It starts the logout, tells the user, and returns to the
 * home screen.
 */
public final class LogoutAction extends Lambda implements Function0 {
    public final Context context;
    public final LoginViewModel logoutViewModel;
    public final SettingsViewHolder owner;

    public LogoutAction(LoginViewModel logoutViewModel, Context context, SettingsViewHolder owner) {
        super(0);
        this.logoutViewModel = logoutViewModel;
        this.context = context;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        LoginViewModel logoutViewModel = this.logoutViewModel;
        Objects.requireNonNull(logoutViewModel);
        // Runs the logout in the view model's coroutine scope.
        BuildersKt.launch(ViewModelKt.getViewModelScope(logoutViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LogoutCoroutine(logoutViewModel, null));
        // The toast and the navigation run right after the launch. They do not wait for the logout
        // coroutine to finish.
        Toast.makeText(this.context, "Log out successful", 1).show();
        this.owner.navController.navigate(R.id.navigation_home, null, null);
        return Unit.INSTANCE;
    }
}
