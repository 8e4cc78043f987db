/*
 * Creates daemon threads named pool- plus the kind, at normal priority minus the kind, clamped at
 * the minimum priority.
 */
package app.threads;

import java.util.concurrent.ThreadFactory;

/** Makes pool threads at the given priority offset below normal. */
public class PoolThreadFactory implements ThreadFactory {
    public final int kind;

    public PoolThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "pool-" + kind);
        thread.setDaemon(true);
        // Kind 2 gives priority 3; kind 7 would give -2, so Math.max holds it at MIN_PRIORITY,
        // which is 1.
        thread.setPriority(Math.max(Thread.MIN_PRIORITY, Thread.NORM_PRIORITY - kind));
        return thread;
    }
}
