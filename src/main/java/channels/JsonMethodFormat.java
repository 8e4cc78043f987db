/*
 * Encodes method calls and reply envelopes as JSON through the JsonMessageFormat instance. A call
 * becomes an object with method and args, and it decodes back only when method is a string. A
 * success reply is a one-element array, and an error reply is a three-element array that starts
 * with a string code; decodeEnvelope throws the error as ErrorReply. Any other shape is rejected.
 */
package channels;

import app.channels.MethodCall;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import messaging.CallCodec;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Method calls as JSON text: a call is {"method": name, "args": arguments}; a reply is [result],
 * or [code, message, details] for an error. JSON null reads back as null.
 */
public final class JsonMethodFormat extends CallCodec {
    public static final JsonMethodFormat INSTANCE = new JsonMethodFormat();
    private final JsonMessageFormat json = JsonMessageFormat.INSTANCE;

    @Override
    public ByteBuffer encodeMethodCall(MethodCall call) {
        try {
            JSONObject map = new JSONObject();
            map.put("method", call.method);
            // Wrapping turns collections and maps into JSON arrays and objects.
            map.put("args", JSONObject.wrap(call.arguments));
            return json.encodeMessage(map);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    @Override
    public MethodCall decodeMethodCall(ByteBuffer message) {
        Object json = this.json.decodeMessage(message);
        if (!(json instanceof JSONObject) || !(((JSONObject) json).opt("method") instanceof String)) {
            throw new IllegalArgumentException("Invalid method call: " + json);
        }
        JSONObject map = (JSONObject) json;
        // Args that are absent or JSON null become null.
        return new MethodCall(map.optString("method"), unwrapNull(map.opt("args")));
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return json.encodeMessage(new JSONArray(Collections.singletonList(result)));
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        return json.encodeMessage(new JSONArray(Arrays.asList(code, message, details)));
    }

    @Override
    public Object decodeEnvelope(ByteBuffer envelope) {
        Object json = this.json.decodeMessage(envelope);
        // This is checked before the error shape, so a one-element array is always a success
        // result, even when it holds a string.
        if (json instanceof JSONArray && ((JSONArray) json).length() == 1) {
            return unwrapNull(((JSONArray) json).opt(0));
        }
        if (json instanceof JSONArray && ((JSONArray) json).length() == 3 && ((JSONArray) json).opt(0) instanceof String) {
            JSONArray array = (JSONArray) json;
            // The message and details may be JSON null and come back as null; the code must be a
            // string.
            throw new ErrorReply(array.optString(0), (String) unwrapNull(array.opt(1)), unwrapNull(array.opt(2)));
        }
        throw new IllegalArgumentException("Invalid envelope: " + json);
    }

    /**
     * JSONObject.NULL is the marker org.json uses for JSON null.
     */
    private static Object unwrapNull(Object value) {
        return value == JSONObject.NULL ? null : value;
    }
}
