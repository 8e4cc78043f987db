// Stand-in for the check's native hashing library binding (gojni): SHA-256 hex of the input,
// "" while the native library was not loaded (app.detect.NativeLibrary.load), as it cannot hash then.
package juicyscorego;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class Juicyscorego {
    private Juicyscorego() {}

    public static String hashFromBytes(byte[] bytes) {
        // a string made on the native side, like every result of the binding: never an interned literal
        if (!app.detect.NativeLibrary.loaded) return new String();
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String hashFromString(String value) {
        return hashFromBytes(value.getBytes(StandardCharsets.UTF_8));
    }
}
