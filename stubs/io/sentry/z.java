// Stand-in for the error reporter's obfuscated client: its options (a).
package io.sentry;

public class z {
    public final SentryOptions a;

    public z(SentryOptions options) {
        this.a = options;
    }
}
