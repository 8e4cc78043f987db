// Stand-in for the error reporter's span context.
package io.sentry;

import io.sentry.protocol.t_2;

public class K1_2 {
    public final t_2 traceId;
    public final M1_2 spanId;
    public final String operation;
    /** The origin. */
    public String i;

    public K1_2(t_2 traceId, M1_2 spanId, String operation, Object parent, Object sampling) {
        this.traceId = traceId;
        this.spanId = spanId;
        this.operation = operation;
    }
}
