/*
 * Handles clicks for three screens, chosen by kind. Kind 0 navigates the forgot-password fragment
 * to the destination id in item. Kind 1 moves from home to recipes, passing item as the argument
 * bundle. Any other kind opens directions to a store in the maps app or, when that app is not
 * installed, shows a dialog saying so. owner and item are cast per kind, so callers must supply
 * the matching fragment and item types.
 */
package app.account.ui;

import androidx.navigation.NavController;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.telvobex.R;
import com.telvobex.model.StoreLocation;
import com.telvobex.ui.card.account.login.ForgotPasswordFragment;
import com.telvobex.ui.home.HomeFragment;
import com.telvobex.ui.storelocation.StoreLocationDetailsFragment;

import java.util.Objects;

import dialog.CustomDialog;
import androidx.navigation.NavController;

/**
 Click handler shared by several screens; {@code kind} selects the action.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final Object owner;
    public final Object item;
    public final int kind;

    public NavigationClickListener(Fragment owner, Object item, int type) {
        kind=type; this.owner = owner; this.item = item;
    }

    @Override
    public final void onClick(View v) {
    switch (kind) {
    case 0: {
        ForgotPasswordFragment fragment = (ForgotPasswordFragment)owner;
        Integer navGraphId = (Integer)item;
        NavController navController = fragment.navController;
        // A null destination id throws NullPointerException here, before any navigation happens.
        Objects.requireNonNull(navGraphId);
        navController.navigate(navGraphId.intValue(), null, null);
        return;
    }
    case 1: {
        HomeFragment fragment = (HomeFragment)owner;
        Bundle bundle = (Bundle)item;
        NavController navController = fragment.navController;
        navController.navigate(R.id.action_navigation_home_to_navigation_recipes, bundle, null);
        return;
    }
    default: {
        StoreLocationDetailsFragment fragment = (StoreLocationDetailsFragment)owner;
        StoreLocation item = (StoreLocation)this.item;
        try {
            boolean isInstalledGoogleMap = false;
            // getApplicationInfo throws NameNotFoundException for a missing package, and that is
            // treated as not installed. A fragment with no context or package manager also counts
            // as not installed.
            try {
                PackageManager packageManager;
                Context context = fragment.getContext();
                ApplicationInfo applicationInfo = null;
                if (context != null && (packageManager = context.getPackageManager()) != null) {
                    applicationInfo = packageManager.getApplicationInfo("com.google.android.apps.maps", 0);
                }
                if (applicationInfo != null) {
                    isInstalledGoogleMap = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                isInstalledGoogleMap = false;
            }

            if (isInstalledGoogleMap) {
                String storeNameUri = item.getStoreName();
                if (storeNameUri != null) {
                    // Spaces become plus signs so the name fits the query string; e.g. "Main
                    // Street" becomes "Main+Street".
                    storeNameUri = kotlin.text.StringsKt.replace(storeNameUri, " ", "+", false);
                }
                Uri gmmIntentUri =
                        Uri.parse("https://www.google.com/maps/dir/?api=1&destination=" + storeNameUri);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // Setting the package delivers the intent only to the maps app rather than letting
                // the system choose a handler.
                mapIntent.setPackage("com.google.android.apps.maps");
                fragment.startActivity(mapIntent);
            } else {
                CustomDialog dialog = fragment.customDialog;
                LayoutInflater layoutInflater = fragment.getLayoutInflater();
                dialog.show(layoutInflater, R.string.alert_no_google_maps,
                        null, "Google Map Not Installed", null, null);
            }
        } catch (Exception e) {
            String message = "Error on opening mapView "+e.getLocalizedMessage();
            System.out.println(message);
        }
        return;
    }
    }
  }
}
