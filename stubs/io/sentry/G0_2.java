// Stand-in for the error reporter's obfuscated scope-observer marker.
package io.sentry;

public interface G0_2 {
}
