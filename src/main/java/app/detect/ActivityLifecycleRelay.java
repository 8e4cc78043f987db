package app.detect;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Kind 2: keeps the tracker's current (resumed) activity. */
public final class ActivityLifecycleRelay implements Application.ActivityLifecycleCallbacks {
    public final int kind;
    public final LifecycleTracker tracker;

    public ActivityLifecycleRelay(int kind, LifecycleTracker tracker) {
        this.kind = kind;
        this.tracker = tracker;
    }

    @Override public void onActivityResumed(Activity activity) { tracker.current = activity; }
    @Override public void onActivityPaused(Activity activity) { if (tracker.current == activity) tracker.current = null; }
    @Override public void onActivityCreated(Activity activity, Bundle state) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
