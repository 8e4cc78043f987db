package app.detect;

import java.util.HashMap;
import java.util.Objects;

/**
 * Discovered service record; every field may be null.
 */
public final class DiscoveredService {

    public String name;
    public String type;
    public String ip;
    public String port;
    public HashMap txt;

    public DiscoveredService() {
    }

    /**
     * Equal when all five fields match, nulls included; txt is compared by map contents.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DiscoveredService that = (DiscoveredService) o;
        if (!Objects.equals(name, that.name)) return false;
        if (!Objects.equals(type, that.type)) return false;
        if (!Objects.equals(ip, that.ip)) return false;
        if (!Objects.equals(port, that.port)) return false;
        return Objects.equals(txt, that.txt);
    }

    /**
     * Uses the same fields as equals, so equal records hash alike in sets and maps.
     */
    @Override
    public final int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (ip != null ? ip.hashCode() : 0);
        result = 31 * result + (port != null ? port.hashCode() : 0);
        result = 31 * result + (txt != null ? txt.hashCode() : 0);
        return result;
    }
}
