package app.detect;

import android.app.Application;

/** The process-wide activity lifecycle registration of the check (one per process). */
public final class LifecycleTracker {
    public static LifecycleTracker instance;
    public final int kind;
    public final boolean flag;
    public SessionHolder sessionCallback;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    public Application application;
    public Object current;

    public LifecycleTracker(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    private static LifecycleTracker shared;

    /** The process-wide tracker, made on first use. */
    public static synchronized LifecycleTracker current() {
        if (shared == null) shared = new LifecycleTracker(0, false);
        return shared;
    }
}
