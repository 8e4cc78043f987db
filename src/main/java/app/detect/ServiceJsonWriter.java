/*
 * Turns each discovered service into a JSON object and appends it to the shared services array.
 * The object holds only the name, type, ip and port values that are non-null. It gets a nested
 * "txt" object, filled through JsonEntryPutter, only when the TXT map has entries. Any exception
 * drops that whole service without a trace, leaving the array unchanged.
 */
package app.detect;

import java.util.HashMap;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ServiceJsonWriter implements Consumer<DiscoveredService> {
    public final JSONArray services;

    public ServiceJsonWriter(BonjourScanner scanner, JSONArray services) {
        this.services = services;
    }

    @Override
    public final void accept(DiscoveredService info) {
        final JSONArray out = this.services;
        try {
            JSONObject o = new JSONObject();

            if (info.name != null) o.put("name", info.name);
            if (info.type != null) o.put("type", info.type);
            if (info.ip != null) o.put("ip", info.ip);
            if (info.port != null) o.put("port", info.port);

            HashMap txt = info.txt;
            if (txt != null && !txt.isEmpty()) {
                JSONObject txtObj = new JSONObject();
                txt.forEach(new JsonEntryPutter(txtObj));
                o.put("txt", txtObj);
            }

            out.put(o);
        } catch (Exception ignored) {
        }
    }
}
