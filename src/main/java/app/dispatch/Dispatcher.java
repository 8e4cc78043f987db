package app.dispatch;

import events.Event;

public interface Dispatcher {
    void reset();
    /**
     * Takes any Object, so the packet type is not checked here.
     */
    void process(Object packet);
    void dispatch(Event event);
}
