package app.async;

/** Runs when a task finishes; gives the task on. */
public interface TaskCallback {
    Object removeKey(Task task);
}
