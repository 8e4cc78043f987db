/*
 * Describes one network interface, with its addresses, traffic counters and flags, and turns it
 * into a JSON object.
 */
package app.detect;

import org.json.JSONObject;

public final class NetworkInfo {
    public String name;
    public boolean active;
    public boolean isVirtual;
    public String ipv4;
    public String ipv6;
    public long rxBytes;
    public long txBytes;
    /**
     * timestamp is not written by toJson.
     */
    public long timestamp;
    /**
     * Writes name, rx, tx, active and virtual, and adds ipv4 and ipv6 only when they are
     * non-empty.
     */
    public final JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", this.name);
            jsonObject.put("rx", this.rxBytes);
            jsonObject.put("tx", this.txBytes);
            // Both address fields must be non-null: a null address throws NullPointerException,
            // the catch absorbs it, and the caller gets an empty JSONObject instead of a partial
            // one.
            if (!this.ipv4.isEmpty()) {
                jsonObject.put("ipv4", this.ipv4);
            }
            if (!this.ipv6.isEmpty()) {
                jsonObject.put("ipv6", this.ipv6);
            }
            jsonObject.put("active", this.active);
            jsonObject.put("virtual", this.isVirtual);
            return jsonObject;
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
