// Stand-in for the error-reporting SDK's obfuscated transport date provider (passed, never called).
package io.sentry.transport;

public interface d_2 {
}
