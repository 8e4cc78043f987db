// Stand-in for the push messaging SDK's client: its context b, getToken() asked of Play services over Messenger IPC, b(task, delay) to schedule a sync, c() the instance, i(on) and e the auto-init flag.
package com.google.firebase.messaging;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class FirebaseMessaging {
    public final Context b;

    private static FirebaseMessaging instance;
    public final AutoInit e = new AutoInit();

    public FirebaseMessaging(Context context) {
        this.b = context;
        instance = this;
    }

    public static synchronized FirebaseMessaging c() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseMessaging is not created");
        }
        return instance;
    }

    /** Asks Play services' registration service for the push token; the task settles with the reply's "registration_id". */
    public tasks.Task getToken() {
        tasks.Task token = new tasks.Task();
        app.messenger.MessengerIpcClient.getInstance(b).enqueue(new app.messenger.IpcRequest(1, new Bundle()))
                .addListeners(reply -> token.succeed(((Bundle) reply).getString("registration_id")), token::fail);
        return token;
    }

    /** Sets auto-init. */
    public void i(boolean enabled) {
        e.enabled = enabled;
    }

    public static final class AutoInit {
        boolean enabled = true;

        public boolean d() {
            return enabled;
        }
    }

    /** Runs the sync task after the delay, in seconds. */
    public static void b(Runnable task, long delaySeconds) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delaySeconds * 1000);
    }
}
