/*
 * Handles two button clicks, chosen by kind. Kind 0 shows a progress bar and, when the
 * forgot-password fragment reports a network, sends a password reset for the typed email; without
 * a network it hides the bar again and shows a no-internet toast. Any other kind saves the clicked
 * store as the home store, shows a saved alert and rebinds the row. The three Object fields are
 * cast differently per kind, so callers must pass types that match the kind they choose.
 */
package app.account.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;


import com.telvobex.R;
import com.telvobex.model.StoreLocation;
import com.telvobex.ui.card.account.login.ForgotPasswordFragment;

import storelocation.StoreViewHolder;

import java.util.Objects;

/**
 Click handler for the forgot-password submit button and the store list's home-store action.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * For kind 0 this is the progress bar and for other kinds the store view holder; a mismatched
     * type only fails with ClassCastException when the click happens.
     */
    public final Object target;
    public final Object value;
    public final Object item;
    public final int kind;

    public ActionClickListener(Object target, Object value, Object item, int type) {
        kind=type; this.target = target; this.value = value; this.item = item;
    }

    @Override
    public final void onClick(View v) {
    switch (kind) {
    case 0: {
        ProgressBar loadingProgressBar = (ProgressBar)target;
        ForgotPasswordFragment fragment = (ForgotPasswordFragment)value;
        EditText emailEditText = (EditText)item;
        loadingProgressBar.setVisibility(View.VISIBLE);
        if (fragment.networkAvailable) {
            ForgotPasswordViewModel viewModel = fragment.getViewModel();
            String email= emailEditText.getText().toString();
            System.out.println("email:"+email);
            ResetPasswordKt.sendPasswordReset(viewModel, email);
        } else {
            // The bar was made visible before the network check, so it is hidden here because no
            // reset request will follow.
            loadingProgressBar.setVisibility(View.GONE);
            Toast.makeText(fragment.getContext(), R.string.alert_no_internet, Toast.LENGTH_SHORT).show();
            return;
        }
        return;
    }
    default: {
        StoreViewHolder viewHolder = (StoreViewHolder)target;
        Integer storeId = (Integer)value;
        StoreLocation item = (StoreLocation)this.item;
            // A null store id throws before anything is saved, while a null store name throws only
            // after the save, just before the alert.
            viewHolder.viewModel.saveHomeStore(viewHolder.context, Objects.requireNonNull(storeId));
        viewHolder.viewModel.showHomeStoreSavedAlert(viewHolder.context, viewHolder.parentGroup, Objects.requireNonNull(item.getStoreName()));
        viewHolder.binding.invalidateAll();
        return;
    }
    }
  }
}
