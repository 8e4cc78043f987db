// Stand-in for the push messaging SDK's client: its context b, getToken() asked of Play services over Messenger IPC (one request at a time, through app.messaging.RequestDeduplicator), b(task, delay) to schedule a sync, c() the instance, i(on) and e the auto-init flag.
package com.google.firebase.messaging;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class FirebaseMessaging {
    public final Context b;

    private static FirebaseMessaging instance;
    public final AutoInit e = new AutoInit();
    private final app.messaging.RequestDeduplicator tokenRequests = new app.messaging.RequestDeduplicator();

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

    /**
     * Asks Play services' registration service for the push token; the task settles with the reply's "registration_id".
     * While a request for the scope is pending, callers get its task; the answer drops it from the pending requests.
     */
    public tasks.Task getToken() {
        java.util.Map<Object, Object> pending = (java.util.Map<Object, Object>) tokenRequests.pendingRequests;
        tasks.Task token = new tasks.Task();
        synchronized (tokenRequests) {
            if (pending.containsKey("*")) return (tasks.Task) pending.get("*");
            pending.put("*", token);
        }
        app.bridge.CallbackDispatcher done = new app.bridge.CallbackDispatcher(tokenRequests, 0, "*");
        app.messenger.MessengerIpcClient.getInstance(b).enqueue(new app.messenger.IpcRequest(1, new Bundle()))
                .addListeners(reply -> {
                    done.removeKey(token);
                    token.succeed(((Bundle) reply).getString("registration_id"));
                }, error -> {
                    done.removeKey(token);
                    token.fail(error);
                });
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
