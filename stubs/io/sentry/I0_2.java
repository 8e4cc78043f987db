// Stand-in for the error reporter's obfuscated scope callback.
package io.sentry;

public interface I0_2 {
    void b(H0 scope);
}
