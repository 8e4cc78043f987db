// Stand-in for the lifecycle library's ProcessLifecycleOwner: counts started (a) and resumed (b) activities; pause and stop follow 700 ms after the last one.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;
import app.core.MultiTaskRunnable;

public class ProcessLifecycleOwner implements LifecycleOwner {
    public int a;
    public int b;
    public boolean c = true;
    public boolean d = true;
    public final LifecycleRegistry f = new LifecycleRegistry(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable delayedPause = new MultiTaskRunnable(18, this);

    @Override
    public Lifecycle getLifecycle() {
        return f;
    }

    public void activityPaused() {
        b--;
        if (b == 0) {
            handler.postDelayed(delayedPause, 700);
        }
    }

    public void activityStopped() {
        a--;
        if (a == 0 && c) {
            f.e(Lifecycle.Event.ON_STOP);
            d = true;
        }
    }
}
