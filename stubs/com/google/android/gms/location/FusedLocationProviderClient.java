// Stand-in for Play services' fused location client: keeps the registered callbacks; with no
// Play services host here, fixes reach them only through deliver.
package com.google.android.gms.location;

import android.content.Context;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FusedLocationProviderClient {
    public final Context context;
    public final List<LocationCallback> callbacks = new CopyOnWriteArrayList<>();

    public FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public void requestLocationUpdates(LocationCallback callback, Looper looper) {
        if (callback != null) callbacks.add(callback);
    }

    public void removeLocationUpdates(LocationCallback callback) {
        callbacks.remove(callback);
    }

    public void deliver(LocationResult result) {
        for (LocationCallback callback : callbacks) callback.onLocationResult(result);
    }
}
