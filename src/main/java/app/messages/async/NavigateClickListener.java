/*
 * Click listener that maps a type code chosen at construction to one destination and navigates the
 * given NavController there with no arguments or options. Types 0 to 3 each have their own case.
 * Every other value, including negatives such as -1, goes to the stores destination.
 */
package app.messages.async;


import android.view.View;

import com.telvobex.R;
import com.telvobex.ui.homecomponents.messages.MessagesDetailsFragment;
import com.telvobex.ui.homecomponents.settings.ChangePasswordFragment;
import com.telvobex.ui.homecomponents.settings.SettingsChildFragment;
import com.telvobex.ui.recipes.RecipesFragment;
import com.telvobex.ui.storelocation.StoreLocationDetailsFragment;

import androidx.navigation.NavController;

public final class NavigateClickListener implements View.OnClickListener {
    public final NavController navController;
    /**
     * Fixed at construction, so one listener instance always opens the same destination.
     */
    public final int type;

    public NavigateClickListener(NavController navController, int type) {
        this.type = type;
        this.navController = navController;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                {
                    // Type 0 opens the messages destination.
                    navController.navigate(R.id.navigation_messages, null, null);
                    return;
                }
            // Types 1 and 2 both open the settings destination.
            case 1:
                {
                    navController.navigate(R.id.navigation_settings, null, null);
                    return;
                }
            case 2:
                {
                    navController.navigate(R.id.navigation_settings, null, null);
                    return;
                }
            case 3:
                {
                    // Type 3 passes the home id.
                    navController.navigate(R.id.navigation_home, null, null);
                    return;
                }
            default:
                {
                    navController.navigate(R.id.navigation_stores, null, null);
                    return;
                }
        }
    }
}
