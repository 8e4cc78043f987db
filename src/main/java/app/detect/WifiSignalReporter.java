/*
 * Reports Wi-Fi state to the JavaScript bridge held by a shared DeviceInfoCollector.
 * reportWifiInfo reaches WifiManager through the collector's config context, derives a 0..99
 * signal level, then evaluates setConnectivityWifi. When fine-location permission is granted and a
 * usable BSSID exists, the BSSID is hashed via Juicyscorego and sent with setWifi. Config and
 * bridge are reread at each stage, so either may become null between steps.
 */
package app.detect;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import webbridge.EventLogger;
import app.permission.PermissionChecker;
import juicyscorego.Juicyscorego;
import app.text.DebugLog;

public final class WifiSignalReporter {
    public final DeviceInfoCollector host;

    public WifiSignalReporter(DeviceInfoCollector host) {
        this.host = host;
    }

    public void reportWifiInfo(WifiInfo wifiInfo) {
        BridgeConfig config = host.config;
        // Without a context no system service is reachable, so nothing is reported.
        if (config == null || config.context == null) return;

        Context appContext = config.context.getApplicationContext();
        WifiManager wm = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);

        // Stays 0 when Wi-Fi is off, the manager is missing or no info was given.
        int level = 0;
        if (wifiInfo != null && wm != null && wm.isWifiEnabled()) {
            if (Build.VERSION.SDK_INT >= 30) {
                // Maps the 0..4 signal buckets onto a 0..99 scale
                int buckets = wm.calculateSignalLevel(wifiInfo.getRssi());
                // For example, bucket 3 gives 73, while bucket 0 gives 0.
                level = (buckets == 1) ? 24 : (buckets == 2) ? 49 : (buckets == 3) ? 73 : (buckets == 4) ? 99 : 0;
            } else {
                // Older APIs scale RSSI straight into levels 0..99 when asked for 100 levels.
                level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 100);
            }
        }

        EventLogger bridge = host.jsBridge;
        if (bridge == null) return;
        // Reflects only whether the radio is enabled.
        boolean connected = wm != null && wm.isWifiEnabled();
        DebugLog.evaluateJoined("setConnectivityWifi(", connected + ", " + level, ")", bridge, null);

        if (wifiInfo != null) {
            try {
                BridgeConfig currentConfig = host.config;
                // A result of 0 means granted; otherwise the BSSID step is skipped.
                if (currentConfig != null && currentConfig.context != null
                        && PermissionChecker.checkPermission(currentConfig.context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    String bssid = "";
                    try {
                        String rawBssid = wifiInfo.getBSSID();
                        // Only a real BSSID is hashed; otherwise bssid stays empty and setWifi is
                        // never sent.
                        if (rawBssid != null && !rawBssid.isEmpty() &&
                                !rawBssid.equalsIgnoreCase("02:00:00:00:00:00") &&
                                !rawBssid.equalsIgnoreCase("00:00:00:00:00:00") &&
                                !rawBssid.equalsIgnoreCase("unknown")) {
                            boolean nativeLoaded = NativeLibrary.loaded;
                            bssid = Juicyscorego.hashFromString(rawBssid);
                        }
                    } catch (Exception ignored) {
                    }
                    String name = "";

                    if (!bssid.isEmpty()) {
                        EventLogger currentBridge = host.jsBridge;
                        if (currentBridge != null) {
                            String js = "setWifi('" + name + "','" + bssid + "')";
                            currentBridge.evaluate(null, js);
                        }
                    }
                }
            } catch (Exception ignored) {}
        }
    }
}
