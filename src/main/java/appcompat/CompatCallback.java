package appcompat;

import actionmode.ActionModeSession;

/** The host told of action modes ending. */
public interface CompatCallback {
    void onSupportActionModeFinished(ActionModeSession mode);
}
