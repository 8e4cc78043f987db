package app.callbacks;

/** Receives a string result. */
public interface Callback {
    void invoke(String value);
}
