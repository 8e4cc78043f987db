package app.detect;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The process-wide scheduler of the collector's periodic steps: every second it runs the tasks
 * queued under ONE_SECOND, every fifth and tenth second those under FIVE_ and TEN_SECOND.
 */
public final class TaskScheduler {
    private static TaskScheduler instance;
    public ScheduledExecutorService executor;
    public long startTime;
    public final ConcurrentHashMap<ScanInterval, ConcurrentLinkedQueue<Object>> tasks = new ConcurrentHashMap<>();
    private long ticks;

    public static synchronized TaskScheduler getInstance() {
        if (instance == null) instance = new TaskScheduler();
        return instance;
    }

    public synchronized void createExecutor() {
        executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleAtFixedRate(this::tick, 1, 1, TimeUnit.SECONDS);
    }

    public synchronized void shutdown() {
        if (executor != null) executor.shutdownNow();
    }

    /** One second passed: runs each due queue's tasks; a failing task does not stop the others. */
    public void tick() {
        ticks++;
        for (ScanInterval interval : ScanInterval.values()) {
            int period;
            switch (ResultMap.mapping[interval.ordinal()]) {
                case 1: period = 10; break;
                case 2: period = 1; break;
                default: period = 5;
            }
            ConcurrentLinkedQueue<Object> queue = tasks.get(interval);
            if (queue == null || ticks % period != 0) continue;
            for (Object task : queue) {
                try {
                    if (task instanceof TrafficReporter) ((TrafficReporter) task).flushTraffic();
                    else if (task instanceof Runnable) ((Runnable) task).run();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
