// Stand-in for the push messaging SDK's client: its context b, and b(task, delay) to schedule a sync.
package com.google.firebase.messaging;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class FirebaseMessaging {
    public final Context b;

    public FirebaseMessaging(Context context) {
        this.b = context;
    }

    /** Runs the sync task after the delay, in seconds. */
    public static void b(Runnable task, long delaySeconds) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delaySeconds * 1000);
    }
}
