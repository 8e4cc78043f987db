package app.menu;

import android.view.MenuItem;

/** Hears a menu's item selections. */
public interface MenuCallback {
    boolean onMenuItemSelected(MenuModel menu, MenuItem item);
}
