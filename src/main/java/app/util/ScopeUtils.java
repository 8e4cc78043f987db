/*
 * Marks an InAppScope cancelled by setting its flag, then logs the message and cause at debug
 * level under the InAppScope tag.
 */
package app.util;

import app.scope.InAppScope;

public final class ScopeUtils {
    private ScopeUtils() {
    }

    /** Cancels the scope, logging why. */
    public static void cancel(InAppScope scope, String message, Throwable cause) {
        scope.cancelled = true;
        android.util.Log.d("InAppScope", message, cause);
    }
}
