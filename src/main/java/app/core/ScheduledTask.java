package app.core;

import java.util.TimerTask;

/** Kind 1: the poll Timer's task (the Timer is held by owner); each run runs the task. */
public final class ScheduledTask extends TimerTask {
    public final Object owner;
    public final int kind;
    public final Runnable task;

    public ScheduledTask(Object owner, int kind, Runnable task) {
        this.owner = owner;
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
