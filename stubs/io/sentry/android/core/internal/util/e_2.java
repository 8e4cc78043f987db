// Stand-in for the error reporter's first-draw listener: runs the action on the main thread after the first draw.
package io.sentry.android.core.internal.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

public final class e_2 implements ViewTreeObserver.OnDrawListener {
    private final View view;
    private final Runnable action;
    private boolean drawn;

    public e_2(View view, Runnable action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void onDraw() {
        if (drawn) {
            return;
        }
        drawn = true;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> view.getViewTreeObserver().removeOnDrawListener(this));
        main.post(action);
    }
}
