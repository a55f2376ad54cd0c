package app.messages.async;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.telvobex.R;
import com.telvobex.ui.homecomponents.messages.MessagesFragment;
import com.telvobex.ui.homecomponents.scanner.ScannerFragment;

import androidx.navigation.NavController;

/**
 * Both branches pass the same home destination id, so the type value never changes where a click
 * goes.
 */
public final class HomeNavClickListener implements View.OnClickListener {
    public final NavController navController;
    public final int type;

    public HomeNavClickListener(NavController navController2, int i) {
        this.type = i;
        this.navController = navController2;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 reads the messages constant and every other type reads the scanner constant. Both
        // then target home.
        switch (this.type) {
            case 0:
                {
                    NavController navController = this.navController;
                    int requestCode = MessagesFragment.REQUEST_CODE;
                    Intrinsics.checkNotNullParameter(navController, "$navController");
                    navController.navigate(R.id.navigation_home, null, null);
                    return;
                }
            default:
                {
                    NavController navController = this.navController;
                    int defaultIndex = ScannerFragment.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(navController, "$navController");
                    navController.navigate(R.id.navigation_home, null, null);
                    return;
                }
        }
    }
}
