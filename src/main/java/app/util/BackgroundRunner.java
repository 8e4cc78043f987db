package app.util;

import io.sentry.x1_2;
import java.util.concurrent.Executor;

public final class BackgroundRunner {
    private BackgroundRunner() {
    }

    /** Runs the task on the executor; a refused submission is logged, not thrown. */
    public static void submitSafely(Object executor, x1_2 options, String name, Runnable task) {
        try {
            ((Executor) executor).execute(task);
        } catch (RuntimeException e) {
            options.getLogger().g(io.sentry.h1_2.ERROR, "Failed to submit task " + name, e);
        }
    }
}
