package app.detect;

import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import webbridge.EventLogger;

/**
 * A system service the collector listens to: source is the service (TelephonyManager, or the
 * context for Wi-Fi), listener the registered listener, link the Wi-Fi reporter, service the
 * ConnectivityManager a network callback is registered with, owner the collector's HostRef.
 */
public final class MessageChannel {
    public static final Object lock = new Object();
    public Object listener;
    public Object link;
    public Object source;
    public Object owner;
    public Object service;

    /** True when a SIM is ready, so the cell signal means something. */
    public boolean isSignalAvailable() {
        TelephonyManager tm = (TelephonyManager) source;
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /** Sends setConnectivityCellular(available, level), the level on the Wi-Fi scale 0..99. */
    public void reportSignal(Boolean available, SignalStrength strength) {
        int bucket = strength == null ? 0 : strength.getLevel();
        int level = bucket == 1 ? 24 : bucket == 2 ? 49 : bucket == 3 ? 73 : bucket == 4 ? 99 : 0;
        EventLogger js = owner == null ? null : ((HostRef) owner).host.jsBridge;
        if (js != null) js.evaluate(null, "setConnectivityCellular(" + available + ", " + level + ")");
    }
}
