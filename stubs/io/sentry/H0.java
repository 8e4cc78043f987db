// Stand-in for the error reporter's scope.
package io.sentry;

import app.holders.ValuePair;
import io.sentry.protocol.E_2;
import io.sentry.protocol.t_2;

public class H0 {
    public final Object m = new Object();
    /** The bound transaction. */
    public Object a;
    /** The user. */
    public E_2 b;
    public t_2 r = t_2.b;
    public ValuePair q = new ValuePair(18);
    /** The screen name. */
    public String c;
    public x1_2 j = new x1_2();

    /** Clears the bound transaction. */
    public void b() {
        a = null;
    }

    /** Sets the replay id. */
    public void c(Object replayId) {
        r = (t_2) replayId;
    }

    public void d(Q_2 transaction) {
        a = transaction;
    }
}
