package keyboard;

import android.view.KeyEvent;

/** Hands key events on and tells the callback whether they were handled. */
public interface KeyEventResponder {
    void handleEvent(KeyEvent event, KeyEventHandledCallback callback);
}
