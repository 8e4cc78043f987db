package sessionstate;

import android.util.Log;

/**
 * The collector's location broker: wrapper is the HostWrapper fixes go to, disposable the running
 * location provider, config and context what the provider is started with.
 */
public final class LocationBroker {
    public Object disposable;
    public Object wrapper;
    public Object config;
    public Object context;

    public void log(String message) {
        Log.d("Location", message);
    }
}
