// Stand-in for the error reporter's Flutter replay recorder: keeps the replay started with its cache dir and config.
package io.sentry.flutter;

import io.sentry.android.replay.y;

public class SentryFlutterReplayRecorder {
    public String cacheDir;
    public y config;

    public static void c(SentryFlutterReplayRecorder recorder, String cacheDir, y config) {
        recorder.cacheDir = cacheDir;
        recorder.config = config;
    }
}
