package app.detect;

/**
 * Holds one collector reference. The field is final, so the held collector cannot be swapped.
 */
public final class SessionHolder {
    public final DeviceInfoCollector session;
    public SessionHolder(DeviceInfoCollector session) { this.session = session; }
}
