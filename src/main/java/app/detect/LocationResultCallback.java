/*
 * Receives fused-location results and, for each fix in the batch, logs the coordinates and passes
 * the fix to the collector. The collector is reached through the logger's callback box, whose
 * value is a LocationBroker, and the broker's HostWrapper.
 */
package app.detect;

import android.location.Location;

import com.google.android.gms.location.LocationResult;

import java.util.Iterator;

import com.google.android.gms.location.LocationCallback;
import common.Box;
import uxcam.session.SessionController;
import sessionstate.LocationBroker;

public final class LocationResultCallback extends LocationCallback {
    public final SessionController logger;
    public LocationResultCallback(SessionController logger) { this.logger = logger; }
    @Override
    public final void onLocationResult(LocationResult result) {
        Iterator<Location> it = result.a.iterator();
        while (it.hasNext()) {
            Location location = it.next();
            String message = "LOCATION lat: " + location.getLatitude() + " lon: " + location.getLongitude();
            logger.log(message);
            // The box and wrapper are read again for each fix, so fixes are dropped while either
            // one is null.
            Box ref = (Box) logger.callback;
            if (ref != null) {
                HostWrapper wrapper = (HostWrapper) ((LocationBroker) ref.value).wrapper;
                if (wrapper != null) {
                    // Called with false, the same argument the platform listener uses.
                    DeviceInfoCollector.handleLocation(wrapper.host, location, false);
                }
            }
        }
    }
}
