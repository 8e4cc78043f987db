package app.dispatch;

import app.detect.Disposable;
import events.Event;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** A Dispatcher over a pool of daemon threads; packets and events that are Runnables are posted. */
public final class ExecutorDispatcher implements Dispatcher {
    private final ScheduledThreadPoolExecutor executor;

    public ExecutorDispatcher(int threads, String name) {
        executor = new ScheduledThreadPoolExecutor(threads, task -> {
            Thread thread = new Thread(task, name);
            thread.setDaemon(true);
            return thread;
        });
        executor.setRemoveOnCancelPolicy(true);
    }

    /** Drops the tasks that have not started yet. */
    @Override
    public void reset() {
        executor.getQueue().clear();
    }

    @Override
    public void process(Object packet) {
        if (packet instanceof Runnable) post((Runnable) packet);
    }

    @Override
    public void dispatch(Event event) {
        process(event);
    }

    @Override
    public void post(Runnable task) {
        executor.execute(task);
    }

    @Override
    public Disposable schedule(long delay, TimeUnit unit, Runnable task) {
        ScheduledFuture<?> future = executor.schedule(task, delay, unit);
        return () -> future.cancel(false);
    }
}
