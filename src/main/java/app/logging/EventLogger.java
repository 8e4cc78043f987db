/*
 * Writes debug-level log lines tagged with the sender's simple class name.
 */
package app.logging;

/** Logs a sender's events. */
public final class EventLogger {
    private EventLogger() {
    }

    public static void log(Object sender, String message) {
        android.util.Log.d(sender.getClass().getSimpleName(), message);
    }
}
