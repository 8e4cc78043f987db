package app.detect;

import android.content.Context;

/** The check's settings: the host's context and which steps run (all on unless switched off). */
public final class BridgeConfig {
    public Context context;
    public boolean storageEnabled = true;
    public boolean uptimeEnabled = true;
    public boolean bootTimeEnabled = true;
    public boolean bonjourEnabled = true;
    public boolean appsEnabled = true;
    public boolean callsEnabled = true;
    public boolean collectFolders = true;
    public boolean collectDrmId = true;
    public boolean collectAndroidId = true;
    public boolean collectLocation = true;
    public boolean disablePlayServices;
    public boolean collectBluetoothName = true;
}
