package app.async;

/** Receives the value a task or source succeeded with. */
public interface SuccessListener {
    void onSuccess(Object value);
}
