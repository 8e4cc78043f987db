package runtime;

import app.detect.TaskScheduler;

/** Kind 3: makes sure the check's scheduler has a live executor before the probe tasks start. */
public final class BackgroundTask implements Runnable {
    public final int kind;

    public BackgroundTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        TaskScheduler scheduler = TaskScheduler.getInstance();
        synchronized (scheduler) {
            if (scheduler.executor == null || scheduler.executor.isShutdown()) scheduler.createExecutor();
        }
    }
}
