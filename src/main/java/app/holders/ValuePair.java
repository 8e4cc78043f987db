package app.holders;

import io.sentry.M1_2;
import io.sentry.protocol.t_2;

/** Two values made together; kind 18 is a fresh trace context: a new trace id and span id. */
public class ValuePair {
    public final Object first;
    public final Object second;

    public ValuePair(int kind) {
        first = new t_2();
        second = new M1_2();
    }

    public Object getTraceId() {
        return first;
    }
}
