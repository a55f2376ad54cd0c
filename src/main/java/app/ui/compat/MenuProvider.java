package app.ui.compat;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * Supplies and handles menu items for a {@link MenuProviderHost}.
 */
public interface MenuProvider {

    /**
     * @param menu         The {@link Menu} to fill
     * @param menuInflater The {@link MenuInflater} to use to fill the menu.
     */
    void onCreateMenu(Menu menu, MenuInflater menuInflater);

    /**
     * @param menuItem The selected menu item
     * @return {@code true} to consume this event
     */
    boolean onMenuItemSelected(MenuItem menuItem);
}
