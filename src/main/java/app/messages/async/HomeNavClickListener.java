/*
 * Click listener that sends the given NavController to the home destination with no arguments or
 * navigation options; the type passed at construction only selects which switch branch makes that
 * call.
 */
package app.messages.async;


import android.view.View;

import com.telvobex.R;
import com.telvobex.ui.homecomponents.messages.MessagesFragment;
import com.telvobex.ui.homecomponents.scanner.ScannerFragment;

import androidx.navigation.NavController;

public final class HomeNavClickListener implements View.OnClickListener {
    public final NavController navController;
    /**
     * Branch selector fixed at construction; any value other than 0 takes the default branch.
     */
    public final int type;

    public HomeNavClickListener(NavController navController, int type) {
        this.type = type;
        this.navController = navController;
    }

    @Override
    public final void onClick(View view) {
        // Every type targets home.
        switch (this.type) {
            case 0:
                {
                    navController.navigate(R.id.navigation_home, null, null);
                    return;
                }
            default:
                {
                    navController.navigate(R.id.navigation_home, null, null);
                    return;
                }
        }
    }
}
