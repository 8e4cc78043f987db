// Stand-in for the error reporter's obfuscated outbox sender.
package io.sentry;

public class x0_2 {
    public final A_2 hub;
    public final long flushTimeoutMillis;
    public final int maxQueueSize;

    /**
     * Drops the reader, serializer and logger, which OutboxSender keeps.
     */
    public x0_2(A_2 hub, Object envelopeReader, Object serializer, ILogger logger, long flushTimeoutMillis, int maxQueueSize) {
        this.hub = hub;
        this.flushTimeoutMillis = flushTimeoutMillis;
        this.maxQueueSize = maxQueueSize;
    }
}
