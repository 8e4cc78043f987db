package app.widget;

import app.menu.MenuModel;

/** Hears a menu being shown or hidden. */
public interface MenuModeListener {
    void onMenuVisibilityChanged(MenuModel menu);
}
