package conversion;

/** Reads option values stored as numbers or text. */
public final class ValueReader {
    private ValueReader() {
    }

    public static float readFloat(Object value) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        return Float.parseFloat(String.valueOf(value));
    }
}
