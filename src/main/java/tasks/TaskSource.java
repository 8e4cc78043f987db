/*
 * Each setter settles the shared task; a second call to either one throws IllegalStateException
 * from complete.
 */
package tasks;

/** Completes its task. */
public class TaskSource {
    public final CompletableTask task = new CompletableTask();

    public void setResult(Object value) {
        task.complete(value, null);
    }

    public void setException(Exception error) {
        task.complete(null, error);
    }
}
