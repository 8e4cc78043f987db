/*
 * Copies each key/value pair it is handed into the target JSON object, as used with Map.forEach; a
 * pair whose put fails is silently skipped.
 */
package app.detect;

import java.util.function.BiConsumer;

import org.json.JSONObject;

public final class JsonEntryPutter implements BiConsumer<String, String> {
    public final JSONObject target;

    public JsonEntryPutter(JSONObject target) {
        this.target = target;
    }

    @Override
    public final void accept(String key, String value) {
        try {
            target.put(key, value);
        } catch (Exception exception) {
        }
    }
}
