package app.dispatch;

import app.detect.Disposable;
import events.Event;
import java.util.concurrent.TimeUnit;

public interface Dispatcher {
    void reset();
    /**
     * Takes any Object, so the packet type is not checked here.
     */
    void process(Object packet);
    void dispatch(Event event);
    /** Runs task on this dispatcher's thread. */
    void post(Runnable task);
    /** Runs task after delay; disposing the result cancels it if it has not run. */
    Disposable schedule(long delay, TimeUnit unit, Runnable task);
}
