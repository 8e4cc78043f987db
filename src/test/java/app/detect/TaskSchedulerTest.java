package app.detect;

import static org.junit.Assert.assertArrayEquals;

import java.util.concurrent.ConcurrentLinkedQueue;
import org.junit.Test;

public class TaskSchedulerTest {
    @Test
    public void eachQueueRunsAtItsInterval() {
        TaskScheduler scheduler = new TaskScheduler();
        int[] runs = new int[3];
        for (ScanInterval interval : ScanInterval.values()) {
            ConcurrentLinkedQueue<Object> queue = new ConcurrentLinkedQueue<>();
            queue.add((Runnable) () -> runs[interval.ordinal()]++);
            scheduler.tasks.put(interval, queue);
        }
        for (int i = 0; i < 10; i++) scheduler.tick();
        assertArrayEquals(new int[] {10, 2, 1}, runs);
    }
}
