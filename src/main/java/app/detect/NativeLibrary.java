package app.detect;

/** The check's native library (gojni): loaded is set once it was loaded into the process. */
public final class NativeLibrary {
    public static volatile boolean loaded;

    private NativeLibrary() {}
}
