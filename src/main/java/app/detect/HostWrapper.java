/*
 * Stores a shared DeviceInfoCollector reference for later access.
 */
package app.detect;

public final class HostWrapper {
    public final DeviceInfoCollector host;

    public HostWrapper(DeviceInfoCollector host) {
        this.host = host;
    }
}
