package app.callbacks2;

/** A method call's answer. */
public interface ResultCallback {
    void success(Object result);
    void error(String code, String message, Object details);
    void notImplemented();
}
