package app.detect;

/**
 * handleStopped calls this through Detector.disposable when the collector stops.
 */
public interface Disposable {
    void dispose();
}
