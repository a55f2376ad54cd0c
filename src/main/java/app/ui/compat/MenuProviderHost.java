/*
 * Holds menu providers in a copy-on-write list, so iteration tolerates concurrent adds and
 * removals.
 */
package app.ui.compat;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MenuProviderHost {

    public final CopyOnWriteArrayList<MenuProvider> menuProviders = new CopyOnWriteArrayList<>();

    public MenuProviderHost(Runnable callback) {
        new HashMap<>();
    }
}
