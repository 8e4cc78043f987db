package tasks;

/** A result that completes once, with a value or an exception. */
public abstract class TaskBase {
    public abstract boolean isComplete();

    public abstract Object getResult();

    public abstract Exception getException();

    public abstract TaskBase addCompletionListener(TaskCompleteListener listener);
}
