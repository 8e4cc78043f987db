/*
 * Builds a task that has already failed with the given exception, so any listener added later runs
 * at once.
 */
package taskutil;

import tasks.CompletableTask;
import tasks.TaskSource;

public final class TaskFactory {
    private TaskFactory() {
    }

    public static CompletableTask failed(Exception error) {
        TaskSource source = new TaskSource();
        source.setException(error);
        return source.task;
    }
}
