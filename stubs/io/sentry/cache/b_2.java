// Stand-in for the error reporter's obfuscated cache (options holder).
package io.sentry.cache;

public class b_2 {
    public io.sentry.x1_2 a;
}
