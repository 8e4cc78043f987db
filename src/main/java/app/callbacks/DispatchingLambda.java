package app.callbacks;

/** Hands a value on. */
public interface DispatchingLambda {
    void invoke(Object value);
}
