// Stand-in for the error reporter's obfuscated Android build-info checker.
package io.sentry.android.core;

public class D_2 {
    public final Object logger;

    public D_2(Object logger) {
        this.logger = logger;
    }
}
