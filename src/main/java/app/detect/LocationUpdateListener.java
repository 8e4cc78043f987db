/*
 * Platform LocationListener that logs each new fix and passes it to the collector through the
 * LocationBroker held in the provider's callback box. Provider and status events are ignored.
 */
package app.detect;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import app.platformlocation.PlatformLocationProvider;
import common.Box;
import sessionstate.LocationBroker;

public final class LocationUpdateListener implements LocationListener {
    public final PlatformLocationProvider host;
    public LocationUpdateListener(PlatformLocationProvider host) { this.host = host; }
    @Override
    public final void onLocationChanged(Location location) {
        String message = "LOCATION lat: " + location.getLatitude() + " lon: " + location.getLongitude();
        ((LocationBroker) ((Box) host.callback).value).log(message);
        HostWrapper wrapper = (HostWrapper) ((LocationBroker) ((Box) host.callback).value).wrapper;
        if (wrapper != null) {
            DeviceInfoCollector.handleLocation(wrapper.host, location, false);
        }
    }
    /**
     * Provider enable and disable events and status changes are intentionally ignored.
     */
    @Override
    public final void onProviderDisabled(String str) { }
    @Override
    public final void onProviderEnabled(String str) { }
    @Override
    public final void onStatusChanged(String str, int i, Bundle extras) { }
}
