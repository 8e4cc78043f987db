package actionmode;

import android.view.MenuItem;

import menu.ActionMenu;

/** The callbacks of an action mode, from creation to its end. */
public interface ActionModeCallback {
    boolean createActionMode(ActionModeSession mode, ActionMenu menu);

    boolean prepareActionMode(ActionModeSession mode, ActionMenu menu);

    boolean actionItemClicked(ActionModeSession mode, MenuItem item);

    void destroyActionMode(ActionModeSession mode);
}
