package tasks;

/** A result that completes once, with a value or an exception; its success and failure listeners are a Task's. */
public abstract class TaskBase extends Task {
    public abstract boolean isComplete();

    public abstract Object getResult();

    public abstract Exception getException();

    public abstract TaskBase addCompletionListener(TaskCompleteListener listener);
}
