package app.bytes;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** A growable byte buffer written at the end and read from the start. */
public class ProtocolBuffer {
    private byte[] bytes = new byte[0];

    public long size;

    private void append(byte[] more) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(bytes, 0, (int) size);
        out.write(more, 0, more.length);
        bytes = out.toByteArray();
        size = bytes.length;
    }

    public ProtocolBuffer writeByte(int b) {
        append(new byte[] {(byte) b});
        return this;
    }

    public ProtocolBuffer writeInt(int i) {
        append(new byte[] {(byte) (i >>> 24), (byte) (i >>> 16), (byte) (i >>> 8), (byte) i});
        return this;
    }

    public ProtocolBuffer writeUtf8(String s) {
        append(s.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    public byte[] readByteArray(long count) {
        if (count > size) throw new IllegalArgumentException("count > size");
        byte[] out = java.util.Arrays.copyOf(bytes, (int) count);
        bytes = java.util.Arrays.copyOfRange(bytes, (int) count, (int) size);
        size = bytes.length;
        return out;
    }
}
