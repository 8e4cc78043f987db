// Stand-in for Compose runtime's obfuscated mutable state factory.
package A;

public final class z {
    public static Object v(Object value, Object policy) {
        return new java.util.concurrent.atomic.AtomicReference<>(value);
    }
}
