// Stand-in for the error reporter's buffer replay strategy.
package io.sentry.android.replay.capture;

public class g_2 extends d_2 {
}
