// Stand-in for the error reporter's session replay strategy.
package io.sentry.android.replay.capture;

public class p_2 extends d_2 {
}
