/*
 * Callback that, when invoked, takes the MyRewardsFragment it was built for to the settings screen
 * through that fragment's NavController.
 */
package app.rewards;

import androidx.navigation.NavController;

import com.telvobex.R;
import com.telvobex.ui.homecomponents.myrewards.MyRewardsFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

// reference to MyRewardsFragment::proceedWithSettingsReroute()
public final class SettingsRerouteFunction extends FunctionReferenceImpl implements Function0 {
    @Override
    public Object invoke() {
        NavController navController;
        // The receiver given at construction must be a MyRewardsFragment, or this cast fails when
        // invoked.
        navController = ((MyRewardsFragment) this.receiver).navController;
        // navController is assigned later by the fragment; invoking before then throws an
        // uninitialized-property error.
        if (navController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
        }
        navController.navigate(R.id.navigation_settings, null, null);
        return Unit.INSTANCE;
    }

    public SettingsRerouteFunction(Object o) {
        super(0, o, MyRewardsFragment.class, "proceedWithSettingsReroute", "proceedWithSettingsReroute()V", 0);
    }
}
