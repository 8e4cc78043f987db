// Stand-in for the error reporter's options: outbox path, logger, envelope reader, serializer, Spotlight url, flush and shutdown timeouts, queue size.
package io.sentry;

public class SentryOptions {
    private String outboxPath;
    private final ILogger logger = new ILogger();

    public String getOutboxPath() {
        return outboxPath;
    }

    public void setOutboxPath(String outboxPath) {
        this.outboxPath = outboxPath;
    }

    public ILogger getLogger() {
        return logger;
    }

    /**
     * This stub always gives null; Sentry's options supply a default envelope reader.
     */
    public Object getEnvelopeReader() {
        return null;
    }

    private String spotlightConnectionUrl;
    private final ISerializer serializer = new ISerializer();

    public ISerializer getSerializer() {
        return serializer;
    }

    public String getSpotlightConnectionUrl() {
        return spotlightConnectionUrl;
    }

    public void setSpotlightConnectionUrl(String url) {
        spotlightConnectionUrl = url;
    }

    public long getShutdownTimeoutMillis() {
        return 2000L;
    }

    public long getFlushTimeoutMillis() {
        return 15000L;
    }

    public int getMaxQueueSize() {
        return 30;
    }
}
