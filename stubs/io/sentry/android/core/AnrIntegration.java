// Stand-in for the error reporter's ANR integration: lock (c), closed flag (b), a starts the watchdog with the options.
package io.sentry.android.core;

public class AnrIntegration {
    public final Object c = new Object();
    public volatile boolean b;
    /** The options the watchdog was started with; null while it is not running. */
    public volatile SentryAndroidOptions watchdogOptions;

    public void a(SentryAndroidOptions options) {
        watchdogOptions = options;
    }
}
