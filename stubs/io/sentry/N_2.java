// Stand-in for the error reporter's obfuscated executor service: submit, p (schedule), c (close with timeout), k (is closed).
package io.sentry;

import java.util.concurrent.Future;

public interface N_2 {
    Future<?> submit(Runnable runnable);

    Future<?> p(Runnable runnable, long delayMillis);

    void c(long timeoutMillis);

    boolean k();
}
