// Stand-in for the error reporter's gesture tracker.
package io.sentry.android.core.internal.gestures;

public class f_2 {
    public io.sentry.x1_2 c = new io.sentry.x1_2();
    public Object e;
}
