/*
 * One click listener serving three fragments, chosen by kind at construction. onClick casts the
 * stored fragment to the type that kind implies and reads a field that fragment holds. For the
 * login and settings screens that field is a nav controller; for the scan screen it is the
 * countdown timer. A null in that field throws through Intrinsics with the field's name instead of
 * acting.
 */
package app.account.ui;

import android.os.CountDownTimer;
import android.view.View;

import androidx.navigation.NavController;

import com.telvobex.R;
import com.telvobex.ui.card.account.login.LoginFragment;
import com.telvobex.ui.homecomponents.myrewards.RewardsRedemptionScanFragment;
import com.telvobex.ui.homecomponents.settings.SettingsFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * One click handler shared by three screens, where kind picks the type of target and the action. 0
 * opens forgot-password from login, 1 ends the scan countdown early, and any other value goes home
 * from settings.
 */
public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Stored as Object and cast in onClick, so one field can hold any of the three fragment types.
     */
    public final Object target;

    /**
     * kind must match the fragment's actual type, or onClick fails with ClassCastException at the
     * cast.
     */
    public ForgotPasswordClickListener(androidx.fragment.app.Fragment fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                LoginFragment loginFragment = (LoginFragment) this.target;
                NavController loginNavController = loginFragment.navController;
                if (loginNavController != null) {
                    // The login fragment's forgotPasswordArguments are passed to the destination,
                    // so whatever the fragment holds there at click time reaches the
                    // forgot-password screen.
                    loginNavController.navigate(R.id.navigation_forgot_password, loginFragment.forgotPasswordArguments, null);
                    return;
                } else {
                    // navController is a late-initialized field; a click before it is set throws
                    // instead of navigating.
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    // Never reached, because the call above always throws; it ends the branch
                    // without a return.
                    throw null;
                }
            case 1:
                RewardsRedemptionScanFragment rewardsRedemptionScanFragment = (RewardsRedemptionScanFragment) this.target;
                CountDownTimer countDownTimer = rewardsRedemptionScanFragment.scanCountDownTimer;
                if (countDownTimer != null) {
                    // Runs the timer's finish step right away instead of waiting for the countdown
                    // to reach zero.
                    countDownTimer.onFinish();
                    return;
                } else {
                    // The same rule applies to the scan timer: a click before the timer is set
                    // throws instead of finishing the countdown.
                    Intrinsics.throwUninitializedPropertyAccessException("scanCountDownTimer");
                    throw null;
                }
            default:
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                NavController settingsNavController = settingsFragment.navController;
                if (settingsNavController != null) {
                    // Home is opened with no arguments and no options.
                    settingsNavController.navigate(R.id.navigation_home, null, null);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
        }
    }
}
