package app.async;

/** A finished or pending asynchronous result. */
public interface Task {
    boolean isSuccessful();
    Object getResult();
    Throwable getException();
}
