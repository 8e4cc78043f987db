// Stand-in for the error reporter's obfuscated propagation-context callback.
package io.sentry;

import app.holders.ValuePair;

public interface q1_2 {
    void e(ValuePair context);
}
