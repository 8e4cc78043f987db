package app.platformlocation;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import app.detect.Disposable;
import app.permission.PermissionChecker;

/**
 * Location from the platform LocationManager: start asks each enabled provider (gps, network) for
 * updates to listener when a location permission is held; dispose removes them. callback is the
 * Box of the collector's location broker.
 */
public final class PlatformLocationProvider implements Disposable {
    public LocationListener listener;
    public Context context;
    public Object callback;
    public LocationManager locationManager;

    public void start() {
        if (locationManager == null || listener == null) return;
        if (PermissionChecker.checkPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0
                && PermissionChecker.checkPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) return;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, 1000L, 0f, listener, Looper.getMainLooper());
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void dispose() {
        if (locationManager != null && listener != null) locationManager.removeUpdates(listener);
    }
}
