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
}
