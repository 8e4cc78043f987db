package app.apps;

import app.detect.DeviceProbe;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * A three-slot holder. The no-arg form is the root check's tables: primary the tool binaries,
 * tertiary the system folders whose mounts are checked for rw.
 */
public final class ValueHolder {
    public final int kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;

    public ValueHolder() {
        this(0);
        primary = new String[]{"frida-server", "frida", "magisk", "busybox"};
        tertiary = DeviceProbe.systemBinPaths;
    }

    public ValueHolder(int kind) {
        this.kind = kind;
    }

    /** True when the binary is in one of the su folders or on the PATH. */
    public boolean isRootBinary(String name) {
        return DeviceProbe.isCommandInPath(name);
    }

    /** True when a line of the file contains the text; false when it cannot be read. */
    public static boolean fileContains(String path, String text) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains(text)) return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
