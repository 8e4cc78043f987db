// Stand-in for the activity library's obfuscated fully-drawn reporter: a() marks it reported and runs its callbacks once.
package androidx.activity;

import java.util.ArrayList;
import java.util.List;

public class q_2 {
    public final List<Runnable> callbacks = new ArrayList<>();
    public boolean reported;

    public static void a(q_2 reporter) {
        List<Runnable> toRun;
        synchronized (reporter) {
            reporter.reported = true;
            toRun = new ArrayList<>(reporter.callbacks);
            reporter.callbacks.clear();
        }
        for (Runnable callback : toRun) {
            callback.run();
        }
    }
}
