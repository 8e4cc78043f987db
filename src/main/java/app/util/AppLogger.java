/*
 * Logs info messages tagged with the simple class name of the given owner.
 */
package app.util;

public final class AppLogger {
    private AppLogger() {
    }

    public static void logInfo(Object owner, String message) {
        android.util.Log.i(owner.getClass().getSimpleName(), message);
    }
}
