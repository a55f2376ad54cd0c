package app.messages.async;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.telvobex.R;
import com.telvobex.ui.homecomponents.messages.MessagesDetailsFragment;
import com.telvobex.ui.homecomponents.settings.ChangePasswordFragment;
import com.telvobex.ui.homecomponents.settings.SettingsChildFragment;
import com.telvobex.ui.recipes.RecipesFragment;
import com.telvobex.ui.storelocation.StoreLocationDetailsFragment;

import androidx.navigation.NavController;

/**
 * type picks the target. 0 goes to messages, 1 and 2 both go to settings, 3 goes to home, and any
 * other value goes to stores.
 */
public final class NavigateClickListener implements View.OnClickListener {
    public final NavController navController;
    public final int type;

    public NavigateClickListener(NavController navController2, int i) {
        this.type = i;
        this.navController = navController2;
    }

    @Override
    public final void onClick(View view) {
        // Every unmatched type, negative values included, takes the stores branch.
        switch (this.type) {
            case 0:
                {
                    NavController navController = this.navController;
                    int defaultIndex = MessagesDetailsFragment.defaultIndex;
                    Intrinsics.checkNotNullParameter(navController, "$navController");
                    navController.navigate(R.id.navigation_messages, null, null);
                    return;
                }
            case 1:
                {
                    NavController navController = this.navController;
                    int defaultIndex = ChangePasswordFragment.defaultIndex;
                    Intrinsics.checkNotNullParameter(navController, "$navController");
                    // Types 1 and 2 pass the same settings id, so they behave the same on click.
                    navController.navigate(R.id.navigation_settings, null, null);
                    return;
                }
            case 2:
                {
                    NavController navController = this.navController;
                    int defaultIndex = SettingsChildFragment.defaultIndex;
                    Intrinsics.checkNotNullParameter(navController, "$navController");
                    navController.navigate(R.id.navigation_settings, null, null);
                    return;
                }
            case 3:
                {
                    NavController navController = this.navController;
                    int defaultIndex = RecipesFragment.DEFAULT_POSITION;
                    Intrinsics.checkNotNullParameter(navController, "$navController");
                    // Type 3 passes the home id, even though it reads the recipes constant.
                    navController.navigate(R.id.navigation_home, null, null);
                    return;
                }
            default:
                {
                    NavController navController = this.navController;
                    int defaultIndex = StoreLocationDetailsFragment.DEFAULT_FLAGS;
                    Intrinsics.checkNotNullParameter(navController, "$navController");
                    navController.navigate(R.id.navigation_stores, null, null);
                    return;
                }
        }
    }
}
