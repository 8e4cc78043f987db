/*
 * Overrides the standard codec's message methods to carry one JSON value as UTF-8 text.
 * encodeMessage wraps the object with JSONObject.wrap and prints it. decodeMessage tokenizes the
 * whole buffer, returns the first value and rejects any text left over.
 */
package channels;

import channel.StandardMessageCodec;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The JSON message codec: a message is one JSON value as UTF-8 text, read back as org.json values
 * (JSONObject, JSONArray, strings, numbers, booleans, JSONObject.NULL).
 */
public class JsonMessageFormat extends StandardMessageCodec {
    public static final JsonMessageFormat INSTANCE = new JsonMessageFormat();

    @Override
    public ByteBuffer encodeMessage(Object message) {
        if (message == null) {
            return null;
        }
        Object wrapped = JSONObject.wrap(message);
        // A bare string is quoted so the text stays valid JSON; other wrapped values print through
        // their string form.
        String text = wrapped instanceof String ? JSONObject.quote((String) wrapped) : String.valueOf(wrapped);
        return ByteBuffer.wrap(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        byte[] bytes = new byte[message.remaining()];
        // Consumes the buffer from its position to its limit.
        message.get(bytes);
        try {
            JSONTokener tokener = new JSONTokener(new String(bytes, StandardCharsets.UTF_8));
            Object value = tokener.nextValue();
            if (tokener.more()) {
                throw new IllegalArgumentException("Invalid JSON");
            }
            return value;
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }
}
