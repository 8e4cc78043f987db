/*
 * Returns its argument unchanged, or throws NullPointerException when it is null.
 */
package checks;

/** Argument checks. */
public final class Checks {
    private Checks() {
    }

    public static <T> T notNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
