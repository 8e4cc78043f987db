/*
 * Receives whether a key event was handled after being passed on.
 */
package keyboard;

public interface KeyEventHandledCallback {
    void onHandled(boolean handled);
}
