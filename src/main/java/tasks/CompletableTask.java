/*
 * Holds one outcome, a value or an exception, guarded by this task's monitor. complete settles it
 * once, runs the listeners that were queued, and then passes the outcome on to Task's success or
 * failure path.
 */
package tasks;

import java.util.ArrayList;
import java.util.List;

/** The task a TaskSource completes. Listeners added after completion run at once. */
public class CompletableTask extends TaskBase {
    /**
     * Guarded by this; it is cleared on completion, so each queued listener runs once.
     */
    private final List<TaskCompleteListener> listeners = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    @Override
    public synchronized boolean isComplete() {
        return complete;
    }

    @Override
    public synchronized Object getResult() {
        return result;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }

    @Override
    public CompletableTask addCompletionListener(TaskCompleteListener listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        // This runs outside the lock, so the listener's code never runs while it holds this task's
        // monitor.
        listener.onComplete(this);
        return this;
    }

    /**
     * A second call throws IllegalStateException, so a task is settled only once.
     */
    void complete(Object value, Exception error) {
        List<TaskCompleteListener> toRun;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = error;
            // The listeners are copied and cleared under the lock. A listener added at the same
            // moment either joins this copy or sees complete and runs itself.
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (TaskCompleteListener listener : toRun) {
            listener.onComplete(this);
        }
        // A null error means success, even when the value is null; Task's own listeners run after
        // the completion listeners.
        if (error == null) succeed(value); else fail(error);
    }
}
