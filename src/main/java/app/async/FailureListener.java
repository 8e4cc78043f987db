package app.async;

/** Receives the error a task or source failed with. */
public interface FailureListener {
    void onFailure(Throwable throwable);
}
