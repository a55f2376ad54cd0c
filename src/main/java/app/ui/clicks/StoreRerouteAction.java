package app.ui.clicks;

import ab.k_2;

import com.telvobex.R;
import com.telvobex.ui.home.HomeFragment;

import na.o_2;

/**
 * Callback bound to a HomeFragment. The superclass arguments record the bound method's name and
 * signature.
 */
public final class StoreRerouteAction extends ab.h implements za.a_2 {
    public StoreRerouteAction(Object obj) {
        super(0, obj, HomeFragment.class, "proceedWithStoreReroute", "proceedWithStoreReroute()V", 0);
    }

    @Override // za.a_2
    public Object o() {
        // The bound object must be a HomeFragment, and its nav controller must be set when the
        // alert action fires.
        z0.h navController = ((HomeFragment) this.s).navController;
        if (navController != null) {
            navController.l(R.id.navigation_stores, null, null);
            return o_2.a;
        }
        k_2.l("navController");
        throw null;
    }
}
