package app.core;

import app.detect.AppEntry;

import java.util.LinkedHashSet;

/** The bundled app catalog (json/apps_data.json): its version and entries. */
public final class AppCatalog {
    public final String version;
    public final LinkedHashSet<AppEntry> apps;

    public AppCatalog(String version, LinkedHashSet<AppEntry> apps) {
        this.version = version;
        this.apps = apps;
    }
}
