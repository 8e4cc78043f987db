/*
 * Holds a static listener list that callers add to directly; dispatch calls each listener in list
 * order on the caller's thread.
 */
package app.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Hands each dispatched event to the registered listeners. */
public final class EventDispatcher {
    /**
     * Copy-on-write, so a listener may register or remove listeners during a dispatch; the loop
     * keeps to the snapshot it started with.
     */
    public static final List<Consumer<Object>> listeners = new CopyOnWriteArrayList<>();

    private EventDispatcher() {
    }

    public static void dispatch(Object event) {
        for (Consumer<Object> listener : listeners) {
            listener.accept(event);
        }
    }
}
