// Stand-in for the error reporter's Flutter plugin (scope call from Dart).
package io.sentry.flutter;

import app.plugin.CallResult;
import io.sentry.H0;

public final class SentryFlutterPlugin {
    public static void a(String method, CallResult result, H0 scope) {
    }
}
