// Stand-in for the error reporter's obfuscated scope cache (options holder).
package io.sentry.cache;

public class f_2 {
    public io.sentry.x1_2 a;
}
