/*
 * Builds a store picker dialog in code on each menu click. The store names from the fragment's
 * storeLocations fill a NumberPicker, and the picker's changes go straight to the fragment. A
 * button under the picker closes the dialog through DialogClickListener. With no stores, the
 * method returns false and the click is not consumed.
 */
package scanner;

import android.app.Dialog;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import app.ui.clicks.DialogClickListener;

import com.telvobex.model.StoreLocation;
import com.telvobex.ui.homecomponents.scanner.ScannerFragment;

import java.util.List;

/**
 * The scanner's list menu: a dialog with a picker of the stores (the fragment listens to it) and a button
 * that dismisses it.
 */
public final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final ScannerFragment fragment;

    public MenuItemClickListener(ScannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        List<StoreLocation> storeLocations = this.fragment.storeLocations;
        if (storeLocations == null || storeLocations.isEmpty()) {
            return false;
        }
        Dialog dialog = new Dialog(this.fragment.requireContext());
        NumberPicker picker = new NumberPicker(dialog.getContext());
        String[] names = new String[storeLocations.size()];
        for (int i = 0; i < names.length; i++) {
            // String.valueOf turns a null store name into the text null rather than throwing.
            names[i] = String.valueOf(storeLocations.get(i).getStoreName());
        }
        // The picker's values are list indexes, from DEFAULT_INDEX to the last store, so the
        // fragment's listener receives indexes into storeLocations.
        picker.setMinValue(ScannerFragment.DEFAULT_INDEX);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setOnValueChangedListener(this.fragment);
        Button button = new Button(dialog.getContext());
        button.setText(android.R.string.ok);
        button.setOnClickListener(new DialogClickListener(dialog, 1));
        LinearLayout layout = new LinearLayout(dialog.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(picker);
        layout.addView(button);
        dialog.setContentView(layout);
        dialog.show();
        return true;
    }
}
