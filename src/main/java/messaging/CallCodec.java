/*
 * Converts method calls and their replies to and from byte buffers using the standard message
 * codec. Encoding writes values in a fixed order into a byte stream and wraps its bytes. Decoding
 * reads them back in the same order, so each encoder and its decoder must agree on that order.
 */
package messaging;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.channels.MethodCall;
import channel.StandardMessageCodec;

/**
 * Method calls on the standard codec: a call is the method name then its arguments; a reply is
 * 0 then the result, or 1 then code, message and details.
 */
public class CallCodec {
    public static final CallCodec INSTANCE = new CallCodec();
    private final StandardMessageCodec codec = StandardMessageCodec.INSTANCE;

    public ByteBuffer encodeMethodCall(MethodCall call) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        codec.writeValue(stream, call.method);
        codec.writeValue(stream, call.arguments);
        return ByteBuffer.wrap(stream.toByteArray());
    }

    public MethodCall decodeMethodCall(ByteBuffer message) {
        // The buffer's own byte order is set to little-endian before reading, so the codec reads
        // multi-byte values that way.
        message.order(ByteOrder.LITTLE_ENDIAN);
        Object method = codec.readValue(message);
        Object arguments = codec.readValue(message);
        // A method that is not a string, or any bytes left after the arguments (such as a third
        // value), is rejected as corrupt.
        if (!(method instanceof String) || message.hasRemaining()) {
            throw new IllegalArgumentException("Method call corrupted");
        }
        return new MethodCall((String) method, arguments);
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Leading byte 0 marks success; the error envelope below starts with 1.
        stream.write(0);
        codec.writeValue(stream, result);
        return ByteBuffer.wrap(stream.toByteArray());
    }

    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(1);
        codec.writeValue(stream, code);
        codec.writeValue(stream, message);
        codec.writeValue(stream, details);
        return ByteBuffer.wrap(stream.toByteArray());
    }

    /** The result of a reply; an error reply throws with its code and message. */
    public Object decodeEnvelope(ByteBuffer envelope) {
        envelope.order(ByteOrder.LITTLE_ENDIAN);
        // Any first byte other than 0 is read as an error, not only 1.
        if (envelope.get() == 0) {
            return codec.readValue(envelope);
        }
        Object code = codec.readValue(envelope);
        Object message = codec.readValue(envelope);
        // A code or message that is not a string fails the cast with ClassCastException, not
        // ErrorReply.
        throw new ErrorReply((String) code, (String) message, codec.readValue(envelope));
    }

    /** An error reply: its code, message and details. */
    public static final class ErrorReply extends IllegalStateException {
        public final String code;
        public final String errorMessage;
        public final Object details;

        public ErrorReply(String code, String errorMessage, Object details) {
            super(code + ": " + errorMessage);
            this.code = code;
            this.errorMessage = errorMessage;
            this.details = details;
        }
    }
}
