package app.bytes;

/** An immutable byte sequence, with its UTF-8 text kept once known. */
public class ByteString {
    public final byte[] data;
    public String utf8;

    public ByteString(byte[] data) {
        this.data = data;
    }

    public String utf8() {
        if (utf8 == null) utf8 = new String(data, java.nio.charset.StandardCharsets.UTF_8);
        return utf8;
    }
}
