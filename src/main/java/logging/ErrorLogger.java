package logging;

import android.util.Log;

import app.detect.KitSession;
import events.EventDispatcher;

/** The collector's log: errors, debug lines and coded reports. owner is the KitSession. */
public class ErrorLogger {
    public Object owner;

    public void error(String message) {
        Log.e("ErrorLogger", message);
        dispatch("error", message);
    }

    public void debug(String message) {
        Log.d("ErrorLogger", message);
    }

    /** A coded report: level 1 for an active call, 2 for a page hash mismatch, 3 for a warning. */
    public void report(int code, String message) {
        Log.w("ErrorLogger", code + ": " + message);
    }

    public void onVersion(String version) {
        debug("page version " + version);
        dispatch("version", version);
    }

    /** Passes an event to the host's listener held by the owning KitSession. */
    public void dispatch(String event, String message) {
        if (owner instanceof KitSession && ((KitSession) owner).listenerBox != null) {
            EventDispatcher.dispatch((EventDispatcher) ((KitSession) owner).listenerBox.value, event, message);
        }
    }
}
