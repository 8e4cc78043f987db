package app.detect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** One interface's traffic over the samples TrafficReporter gathered. */
public final class InterfaceTraffic {
    public String interfaceName;
    public int sampleCount;
    public String ipv4 = "";
    public String ipv6 = "";
    public boolean active;
    public final List<Long> rxBytes = new ArrayList<>();
    public final List<Long> txBytes = new ArrayList<>();
    public final List<Long> timestamps = new ArrayList<>();

    /** Empty addresses are left out; any failure gives {}. */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("name", interfaceName);
            json.put("count", sampleCount);
            if (!ipv4.isEmpty()) json.put("ipv4", ipv4);
            if (!ipv6.isEmpty()) json.put("ipv6", ipv6);
            json.put("active", active);
            json.put("rx", new JSONArray(rxBytes));
            json.put("tx", new JSONArray(txBytes));
            json.put("ts", new JSONArray(timestamps));
            return json;
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
