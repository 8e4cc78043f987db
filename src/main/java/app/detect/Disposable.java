package app.detect;

/**
 * handleStopped calls this through LocationBroker.disposable when the collector stops.
 */
public interface Disposable {
    void dispose();
}
