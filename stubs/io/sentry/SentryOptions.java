// Stand-in for the error reporter's options: outbox path, logger, envelope reader, serializer, flush timeout, queue size.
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

    public Object getEnvelopeReader() {
        return null;
    }

    public Object getSerializer() {
        return null;
    }

    public long getFlushTimeoutMillis() {
        return 15000L;
    }

    public int getMaxQueueSize() {
        return 30;
    }
}
