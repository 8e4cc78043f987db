package uxcam.session;

import android.location.Location;
import android.os.Looper;
import android.util.Log;

import app.detect.Disposable;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;

/**
 * Kind 0 in two roles. As the installed-apps step's deferred match: listener (TaggedHolder),
 * context (the AppCatalog), requestBody (catalog ids), pendingOps (counts by category),
 * recordedFiles (ids). As the Play services location provider: start asks locationClient for
 * updates to locationCallback, dispose removes them; callback is the Box of the location broker.
 */
public final class SessionController implements Disposable {
    public final int kind;
    public Object listener;
    public Object context;
    public Object requestBody;
    public Object pendingOps;
    public Object recordedFiles;
    public Location lastLocation;
    public LocationCallback locationCallback;
    public Object callback;
    public FusedLocationProviderClient locationClient;

    public SessionController(int kind) {
        this.kind = kind;
    }

    public void log(String message) {
        Log.d("Location", message);
    }

    public void start() {
        if (locationClient != null) locationClient.requestLocationUpdates(locationCallback, Looper.getMainLooper());
    }

    @Override
    public void dispose() {
        if (locationClient != null) locationClient.removeLocationUpdates(locationCallback);
    }
}
