// Stand-in for the work library's obfuscated logger: d() the shared logger, a the lowest level logged, a(tag, message) debug and b(tag, message) error log.
package androidx.work;

import android.util.Log;

public class q_2 {
    /** The lowest priority logged (android.util.Log levels). */
    public int a = Log.DEBUG;

    private static final q_2 INSTANCE = new q_2();

    public static q_2 d() {
        return INSTANCE;
    }

    public void a(String tag, String message) {
        Log.d(tag, message);
    }

    public void b(String tag, String message) {
        Log.e(tag, message);
    }
}
