// Stand-in for the error reporter's obfuscated Android integration holding its options.
package io.sentry.android.core;

public class m_2 {
    public final io.sentry.SentryOptions a;

    public m_2(io.sentry.SentryOptions options) {
        this.a = options;
    }
}
