/*
 * Routes a click to one of three fragment actions chosen by kind: kind 0 moves HomeFragment to
 * settings, kind 1 moves MyRewardsFragment back to home, and any other kind ends the
 * RewardsRedemptionScanFragment's scan timer early. Each case reads a late-initialised field and
 * raises Kotlin's uninitialized-property error while it is still null, so the listener must fire
 * only after the fragment has set that field.
 */
package app.ui.clicks;

import kotlin.jvm.internal.Intrinsics;

import android.os.CountDownTimer;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.telvobex.R;
import com.telvobex.ui.home.HomeFragment;
import com.telvobex.ui.homecomponents.myrewards.MyRewardsFragment;
import com.telvobex.ui.homecomponents.myrewards.RewardsRedemptionScanFragment;

public final class NavClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * The fragment is stored as a plain Object and must be of the type that kind's case casts it
     * to.
     */
    public NavClickListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                HomeFragment homeFragment = (HomeFragment) this.target;
                androidx.navigation.NavController navController = homeFragment.navController;
                if (navController != null) {
                    navController.navigate(R.id.action_navigation_home_to_navigation_settings, null, null);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                throw null;
            case 1:
                MyRewardsFragment myRewardsFragment = (MyRewardsFragment) this.target;
                androidx.navigation.NavController navController2 = myRewardsFragment.navController;
                if (navController2 != null) {
                    navController2.navigate(R.id.navigation_home, null, null);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                throw null;
            default:
                RewardsRedemptionScanFragment rewardsRedemptionScanFragment = (RewardsRedemptionScanFragment) this.target;
                CountDownTimer countDownTimer = rewardsRedemptionScanFragment.scanCountDownTimer;
                if (countDownTimer != null) {
                    // Calling onFinish directly runs the timer's finish handling immediately
                    // rather than waiting for the countdown to expire.
                    countDownTimer.onFinish();
                    return;
                }
                // The name given here appears in the exception message to identify the unset
                // property.
                Intrinsics.throwUninitializedPropertyAccessException("scanCountDownTimer");
                throw null;
        }
    }
}
