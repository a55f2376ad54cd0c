/*
 * Opens the scanner from the home screen only when the default user has a home store. It reads the
 * store id from the user's settings; when there is none it shows a dialog whose action,
 * StoreRerouteAction, navigates to the store list, and otherwise it puts the id into the supplied
 * bundle and navigates to the scanner with that bundle. The fragment's defaultUser and
 * navController must be set before any click.
 */
package app.ui.clicks;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.model.HomeStore;
import app.model.User;
import dialog.CustomDialog;

import com.telvobex.R;
import com.telvobex.ui.home.HomeFragment;

public final class ScannerClickListener implements View.OnClickListener {
    public final Bundle bundle;
    public final CustomDialog customDialog;
    public final HomeFragment fragment;
    public final LayoutInflater layoutInflater;

    public ScannerClickListener(HomeFragment homeFragment, CustomDialog customDialog, LayoutInflater layoutInflater, Bundle bundle) {
        this.fragment = homeFragment;
        this.customDialog = customDialog;
        this.layoutInflater = layoutInflater;
        this.bundle = bundle;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeFragment homeFragment = this.fragment;
        CustomDialog customDialog = this.customDialog;
        LayoutInflater layoutInflater = this.layoutInflater;
        Bundle bundle = this.bundle;
        User user = homeFragment.defaultUser;
        if (user == null) {
            Intrinsics.throwUninitializedPropertyAccessException("defaultUser");
            throw null;
        }
        HomeStore homeStore = user.userSettings;
        // A missing settings object and a missing id both give null, and both lead to the dialog.
        Integer homeStoreId = homeStore == null ? null : homeStore.homeStoreId;
        // Prints the id, or null, to standard output on every click.
        System.out.println((Object) Intrinsics.stringPlus("HomeStore ID: ", homeStoreId));
        if (homeStoreId == null) {
            StoreRerouteAction storeRerouteAction = new StoreRerouteAction(homeFragment);
            customDialog.show(layoutInflater, R.string.alert_no_home_store, null, "Set Home Store", storeRerouteAction, null);
            return;
        }
        // The id is stored as text under "homeStore", so 42 becomes "42"; the same bundle is
        // reused on each click, so this key is overwritten every time.
        bundle.putString("homeStore", homeStoreId.toString());
        androidx.navigation.NavController navController = homeFragment.navController;
        if (navController != null) {
            navController.navigate(R.id.action_navigation_home_to_navigation_scanner, bundle, null);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
        }
    }
}
