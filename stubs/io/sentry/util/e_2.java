// Stand-in for the error reporter's obfuscated platform check: a is true on an emulator.
package io.sentry.util;

public final class e_2 {
    public static final boolean a = isEmulator();

    private static boolean isEmulator() {
        try {
            String fingerprint = android.os.Build.FINGERPRINT;
            return fingerprint != null && (fingerprint.startsWith("generic") || fingerprint.contains("emulator"));
        } catch (Throwable e) {
            return false;
        }
    }
}
