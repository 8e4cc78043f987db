package app.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The activity in front, as last set by the lifecycle callbacks. */
public final class ActivityProvider {
    private static WeakReference<Activity> current = new WeakReference<>(null);

    private ActivityProvider() {
    }

    public static void set(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public static Activity current() {
        return current.get();
    }
}
