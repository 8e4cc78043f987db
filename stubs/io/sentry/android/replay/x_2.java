// Stand-in for the error reporter's replay screenshot recorder: its bitmap, main handler and flags.
package io.sentry.android.replay;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.atomic.AtomicBoolean;

public class x_2 {
    public final io.sentry.x1_2 b;
    public final Bitmap i;
    public final MainHandler c = new MainHandler();
    /** Set when the last capture is done. */
    public final AtomicBoolean l = new AtomicBoolean(true);
    /** Set while a capture is wanted. */
    public final AtomicBoolean n = new AtomicBoolean(true);

    public x_2(io.sentry.x1_2 options, Bitmap bitmap) {
        this.b = options;
        this.i = bitmap;
    }

    public static final class MainHandler {
        public final Object b = new Handler(Looper.getMainLooper());
    }
}
