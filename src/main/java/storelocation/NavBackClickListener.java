/*
 * Handles a click on the back button of a details screen's toolbar. Whatever kind the listener was
 * built with, a click navigates to the settings destination with no arguments and no navigation
 * options.
 */
package storelocation;

import android.view.View;

import androidx.navigation.NavController;

import com.telvobex.R;

/**
 * Toolbar back of a details screen; kind 1 (store details opened from settings) goes back to settings.
 */
public final class NavBackClickListener implements View.OnClickListener {
    public final NavController navController;
    public final int kind;

    public NavBackClickListener(NavController navController, int kind) {
        this.navController = navController;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default:
                this.navController.navigate(R.id.navigation_settings, null, null);
                return;
        }
    }
}
