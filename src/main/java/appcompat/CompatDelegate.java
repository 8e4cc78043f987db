package appcompat;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.Window;

import actionmode.ActionModeSession;

/** The window state an action mode changes: its bar view, popup, fade animation and host. */
public class CompatDelegate {
    public View subDecor;
    public Object actionModePopup;
    public Window window;
    public Runnable showActionModePopup;
    public View actionModeView;
    public ViewPropertyAnimator fadeAnim;
    public Object callbackHost;
    public ActionModeSession actionMode;
    /** Whether back presses go to the running action mode. */
    public boolean backHandled;

    public void refreshState() {
        backHandled = actionMode != null;
    }
}
