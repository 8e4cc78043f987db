/*
 * A callback told when a TaskBase completes; it receives the task so it can read the outcome.
 */
package tasks;

public interface TaskCompleteListener {
    void onComplete(TaskBase task);
}
