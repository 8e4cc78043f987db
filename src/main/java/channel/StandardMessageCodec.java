/*
 * Turns nulls, booleans, ints, longs, doubles, strings, byte arrays, lists and maps into
 * little-endian bytes and back. encodeMessage writes into a byte stream through writeValue.
 * decodeMessage sets the buffer's byte order and reads through readValue, which passes the type
 * byte to readValueOfType. That method recurses for list and map items. Both paths share the size
 * and byte helpers, and decodeMessage rejects any bytes left after the top-level value.
 */
package channel;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The standard message codec: each value is a type byte and its content, little-endian. Sizes
 * below 254 take one byte, else a 254 or 255 marker and a 2- or 4-byte size. Doubles are aligned
 * to 8 bytes. Subclasses add types by overriding writeValue and readValueOfType.
 */
public class StandardMessageCodec {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    private static final byte NULL = 0, TRUE = 1, FALSE = 2, INT = 3, LONG = 4, DOUBLE = 6, STRING = 7,
        BYTES = 8, LIST = 12, MAP = 13;

    public ByteBuffer encodeMessage(Object message) {
        // A null message encodes to a null buffer, not a single NULL type byte, and decodeMessage
        // maps a null buffer back to null.
        if (message == null) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        writeValue(stream, message);
        return ByteBuffer.wrap(stream.toByteArray());
    }

    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        // The order must be set before reading, because a ByteBuffer defaults to big-endian.
        message.order(ByteOrder.LITTLE_ENDIAN);
        Object value = readValue(message);
        // Trailing bytes after one complete value mean the message is malformed.
        if (message.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        return value;
    }

    public void writeValue(ByteArrayOutputStream stream, Object value) {
        if (value == null) {
            stream.write(NULL);
        } else if (value instanceof Boolean) {
            stream.write((Boolean) value ? TRUE : FALSE);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            // Shorts and bytes widen to a 4-byte INT, so they decode back as Integer.
            stream.write(INT);
            writeLittleEndian(stream, ((Number) value).intValue(), 4);
        } else if (value instanceof Long) {
            stream.write(LONG);
            writeLittleEndian(stream, (Long) value, 8);
        } else if (value instanceof Double || value instanceof Float) {
            // Floats are widened here, so they decode back as Double.
            stream.write(DOUBLE);
            // Pads with zeros until the stream length is a multiple of 8, so the double's 8 bytes
            // start aligned. For example, a double as the first value: the type byte makes the
            // size 1, seven zeros bring it to 8, and the bits fill bytes 8 to 15.
            while (stream.size() % 8 != 0) {
                stream.write(0);
            }
            writeLittleEndian(stream, Double.doubleToLongBits(((Number) value).doubleValue()), 8);
        } else if (value instanceof String) {
            stream.write(STRING);
            // The size prefix counts UTF-8 bytes, not characters.
            writeBytes(stream, ((String) value).getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[]) {
            stream.write(BYTES);
            writeBytes(stream, (byte[]) value);
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            stream.write(LIST);
            writeSize(stream, list.size());
            for (Object item : list) {
                writeValue(stream, item);
            }
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            stream.write(MAP);
            writeSize(stream, map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                // Keys and values alternate, and each is written as a full typed value.
                writeValue(stream, entry.getKey());
                writeValue(stream, entry.getValue());
            }
        } else {
            throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
        }
    }

    public Object readValue(ByteBuffer buffer) {
        // An empty buffer where a value is expected means the message was cut short.
        if (!buffer.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        return readValueOfType(buffer.get(), buffer);
    }

    public Object readValueOfType(byte type, ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        switch (type) {
            case NULL:
                return null;
            case TRUE:
                return true;
            case FALSE:
                return false;
            case INT:
                return buffer.getInt();
            case LONG:
                return buffer.getLong();
            case DOUBLE:
                // Skips the writer's zero padding. Alignment is measured from position 0, the same
                // offset the writer counted from.
                while (buffer.position() % 8 != 0) {
                    buffer.get();
                }
                return buffer.getDouble();
            case STRING:
                return new String(readBytes(buffer), StandardCharsets.UTF_8);
            case BYTES:
                return readBytes(buffer);
            case LIST: {
                int size = readSize(buffer);
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(buffer));
                }
                return list;
            }
            case MAP: {
                int size = readSize(buffer);
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    map.put(readValue(buffer), readValue(buffer));
                }
                return map;
            }
            default:
                throw new IllegalArgumentException("Message corrupted");
        }
    }

    private static void writeLittleEndian(ByteArrayOutputStream stream, long value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            // Emits the lowest byte first. ByteArrayOutputStream.write keeps only the low 8 bits
            // of the int it gets.
            stream.write((int) (value >>> (8 * i)));
        }
    }

    private static void writeSize(ByteArrayOutputStream stream, int size) {
        // Example: 300 is written as 254 then 0x2C 0x01, and 70000 as 255 then four bytes.
        if (size < 254) {
            stream.write(size);
        } else if (size <= 0xffff) {
            stream.write(254);
            writeLittleEndian(stream, size, 2);
        } else {
            stream.write(255);
            writeLittleEndian(stream, size, 4);
        }
    }

    private static void writeBytes(ByteArrayOutputStream stream, byte[] bytes) {
        writeSize(stream, bytes.length);
        stream.write(bytes, 0, bytes.length);
    }

    private static int readSize(ByteBuffer buffer) {
        // The mask makes a byte of 254 or 255 read as unsigned, not negative.
        int first = buffer.get() & 0xff;
        if (first < 254) {
            return first;
        }
        // getChar reads an unsigned 16-bit value, matching the 2-byte size the writer uses up to
        // 0xffff.
        return first == 254 ? buffer.getChar() : buffer.getInt();
    }

    private static byte[] readBytes(ByteBuffer buffer) {
        // Reads the size, then exactly that many bytes; a buffer that is too short throws
        // BufferUnderflowException.
        byte[] bytes = new byte[readSize(buffer)];
        buffer.get(bytes);
        return bytes;
    }
}
