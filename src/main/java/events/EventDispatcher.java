package events;

/** The host app's listener of the check's events (initiated, initError, stopped, completed, jsLog, ...). */
public interface EventDispatcher {
    void onEvent(String event, String message);

    static void dispatch(EventDispatcher listener, String event, String message) {
        if (listener != null) listener.onEvent(event, message);
    }
}
