// Stand-in for the error reporter's logger.
package io.sentry;

public class ILogger {
    public void m(h1_2 level, String message, Object... args) {
        System.err.println(level + " " + String.format(message, args));
    }

    public void g(h1_2 level, String message, Throwable error) {
        System.err.println(level + " " + message + ": " + error);
    }

    public void log(SentryLevel level, String message, Object... args) {
        System.err.println(level + " " + String.format(message, args));
    }
}
