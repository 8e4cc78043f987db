package app.detect;

/** One app of the bundled catalog. */
public final class AppEntry {
    public String bundleId;
    public String label;
    public String category;
}
