// Stand-in for the error reporter's replay capture strategy.
package io.sentry.android.replay.capture;

import io.sentry.x1_2;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public abstract class d_2 {
    /** The replay cache, null before the first segment. */
    public Cache i;
    public Delegate m = new Delegate();
    public Object replayId = io.sentry.protocol.t_2.b;

    /** The current replay id. */
    public Object i() {
        return replayId;
    }

    public static Executor g(Owner owner) {
        return owner.executor;
    }

    public static class Cache {
        public final java.util.Map<String, String> values = new java.util.HashMap<>();

        public void i(String key, String value) {
            values.put(key, value);
        }
    }

    public static class Delegate {
        public final AtomicReference<String> a = new AtomicReference<>();
        public Owner b = new Owner();
        public d_2 c;
    }

    public static class Owner {
        public x1_2 a = new x1_2();
        /**
         * Runs each task inline on the caller's thread, where Sentry's replay executor hands tasks
         * to a background thread.
         */
        public Executor executor = Runnable::run;
    }
}
