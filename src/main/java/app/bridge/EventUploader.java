package app.bridge;

/** Uploads stored events; holds the event and metrics stores. */
public class EventUploader {
    public Object eventStore;
    public Object metricsStore;
}
