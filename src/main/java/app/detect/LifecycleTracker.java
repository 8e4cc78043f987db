package app.detect;

/** The process-wide lifecycle tracker, made on first use. */
public class LifecycleTracker {
    private static LifecycleTracker current;

    public static synchronized LifecycleTracker current() {
        if (current == null) current = new LifecycleTracker();
        return current;
    }
}
