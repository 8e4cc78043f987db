package app.detect;

/**
 * Holds one collector reference. The field is final, so the held collector cannot be swapped.
 * The four-value form is an installed app's record: category, label, package and APK path.
 */
public final class SessionHolder {
    public final DeviceInfoCollector session;
    public int category;
    public String name;
    public String packageName;
    public String path;
    public SessionHolder(DeviceInfoCollector session) { this.session = session; }

    public SessionHolder(int category, String name, String packageName, String path) {
        this.session = null;
        this.category = category;
        this.name = name;
        this.packageName = packageName;
        this.path = path;
    }
}
