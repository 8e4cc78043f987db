/*
 * Wraps a supplier so it is asked once, on the first get from any thread, and that result, null
 * included, is returned from then on.
 */
package app.inject;

import java.util.function.Supplier;

public final class Sources {
    private Sources() {
    }

    /** A source that asks the given one once and keeps its value. */
    public static Supplier<Object> cached(Supplier<?> source) {
        return new Supplier<Object>() {
            private volatile boolean done;
            private Object value;

            @Override
            public Object get() {
                if (!done) {
                    synchronized (this) {
                        // Rechecked under the lock so threads that waited while another filled the
                        // value do not call the source again.
                        if (!done) {
                            value = source.get();
                            done = true;
                        }
                    }
                }
                return value;
            }
        };
    }
}
