/*
 * Makes a new FusedLocationProviderClient for the given context on every call; nothing is cached.
 */
package app.gmsclient;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;

public final class LocationClients {
    private LocationClients() {}

    public static FusedLocationProviderClient create(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
