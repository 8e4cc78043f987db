// Stand-in for the work library's obfuscated logger: d() the shared logger, a(tag, message) debug log.
package androidx.work;

import android.util.Log;

public class q_2 {
    private static final q_2 INSTANCE = new q_2();

    public static q_2 d() {
        return INSTANCE;
    }

    public void a(String tag, String message) {
        Log.d(tag, message);
    }
}
