package app.detect;

import java.util.function.Consumer;

/**
 * The check's native library (gojni). load goes through loader, System.loadLibrary on a device;
 * a host without the library (Robolectric) sets a stand-in. loaded is set once it was loaded.
 */
public final class NativeLibrary {
    public static volatile boolean loaded;
    public static Consumer<String> loader = System::loadLibrary;

    private NativeLibrary() {}

    public static void load(String name) {
        loader.accept(name);
        loaded = true;
    }
}
