// Stand-in for the error reporter's obfuscated reader callback and propagation hook.
package io.sentry;

import app.tracing.PropagationContext;

public interface a0 {
    Object c();

    void e(PropagationContext context);
}
