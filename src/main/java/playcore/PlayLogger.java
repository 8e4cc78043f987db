package playcore;

import android.util.Log;

import java.util.Locale;

/** Logs under the "PlayCore" tag, each line prefixed with this logger's tag. */
public class PlayLogger {
    public final String tag;

    public PlayLogger(String tag) {
        this.tag = tag;
    }

    public static String format(String tag, String message) {
        return tag + " : " + message;
    }

    public void info(String format, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", format(tag, String.format(Locale.US, format, args)));
        }
    }
}
