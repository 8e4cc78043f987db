// Stand-in for the error reporter's obfuscated no-op logger holder.
package io.sentry;

public final class q0_2 {
    public static final ILogger a = new ILogger();
}
