/*
 * Wraps a collector so a signal channel can refer back to it.
 */
package app.detect;

public final class HostRef {
    public final DeviceInfoCollector host;

    public HostRef(DeviceInfoCollector collector) {
        this.host = collector;
    }
}
