package hashing;

/** Hex digits, and the shared buffer a SHA-256 digest is written into as hex. */
public final class HexTables {
    public static final char[] hexDigits = "0123456789abcdef".toCharArray();
    public static final char[] digestChars = new char[64];

    private HexTables() {
    }
}
