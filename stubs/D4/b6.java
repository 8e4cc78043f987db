// Stand-in for the error reporter's obfuscated argument checks.
package D4;

public final class b6 {
    public static Object b(Object value, String message) {
        if (value == null) throw new IllegalArgumentException(message);
        return value;
    }
}
