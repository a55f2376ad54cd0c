/*
 * Handles two kinds of click: kind 0 sends a HomeFragment to the messages destination, and any
 * other kind dismisses a Dialog.
 */
package app.ui.clicks;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.view.View;

import com.telvobex.R;
import com.telvobex.ui.home.HomeFragment;
import com.telvobex.ui.homecomponents.scanner.ScannerFragment;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                HomeFragment homeFragment = (HomeFragment) this.target;
                androidx.navigation.NavController navController = homeFragment.navController;
                if (navController != null) {
                    navController.navigate(R.id.action_navigation_home_to_navigation_messages, null, null);
                    return;
                }
                // A null navController means the property was read before being set; this raises
                // Kotlin's uninitialized-property error, which always throws, so the throw null
                // after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                throw null;
            default:
                Dialog dialog = (Dialog) this.target;
                dialog.dismiss();
                return;
        }
    }
}
