/*
 * Click handler that makes the fragment's NavController go to the destination id fixed at
 * construction.
 */
package app.rewards;

import android.view.View;

import androidx.navigation.NavController;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationClickListener implements View.OnClickListener {
    public final int navigationId;
    public final RewardsRedemptionFragment fragment;

    public NavigationClickListener(RewardsRedemptionFragment fragment, int navigationId) {
        this.fragment = fragment;
        this.navigationId = navigationId;
    }

    @Override
    public final void onClick(View view) {
        NavController navController = this.fragment.navController;
        // The fragment assigns navController later; a click before then throws an
        // uninitialized-property error.
        if (navController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
        }
        navController.navigate(this.navigationId, null, null);
    }
}
