/*
 * Click listener that ignores both its kind and the clicked view, and always navigates to the
 * recipes destination with no arguments or navigation options.
 */
package com.telvobex.ui.recipes;

import android.view.View;

import androidx.navigation.NavController;

import com.telvobex.R;

/**
 * Toolbar back of the recipe details (kind 0): returns to the recipe list.
 */
public final class BackNavigationListener implements View.OnClickListener {
    public final NavController navController;
    public final int kind;

    public BackNavigationListener(NavController navController, int kind) {
        this.navController = navController;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.navController.navigate(R.id.navigation_recipes, null, null);
    }
}
