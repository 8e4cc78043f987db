package encoder;

import android.util.Log;

import java.util.Map;

/** Logs events under the current Logger tag. */
public final class EventLogger {
    private EventLogger() {
    }

    public static void logEvent(String event, Map<String, ?> params) {
        Log.w(Logger.current, event + " " + params);
    }
}
