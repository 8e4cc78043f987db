// Stand-in for the crash reporter's obfuscated hint helper: hashes a string for a screen tag.
package io.sentry.hints;

public class i_2 {
    public String a(String value) {
        return value == null ? "0" : Integer.toHexString(value.hashCode());
    }
}
