/*
 * Kotlin function reference to HomeFragment.proceedWithStoreReroute, used as a no-argument
 * callback that navigates the referenced fragment to the stores destination.
 */
package app.ui.clicks;

import kotlin.jvm.internal.Intrinsics;

import com.telvobex.R;
import com.telvobex.ui.home.HomeFragment;

import kotlin.Unit;

public final class StoreRerouteAction extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
    public StoreRerouteAction(Object obj) {
        // The name and signature strings describe the referenced method for reflection and
        // equality; invoke does not call that method but navigates directly.
        super(0, obj, HomeFragment.class, "proceedWithStoreReroute", "proceedWithStoreReroute()V", 0);
    }

    @Override // Function0
    public Object invoke() {
        androidx.navigation.NavController navController = ((HomeFragment) this.receiver).navController;
        if (navController != null) {
            navController.navigate(R.id.navigation_stores, null, null);
            // A Function0 standing for a Unit-returning function must hand back the Unit object.
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("navController");
        throw null;
    }
}
