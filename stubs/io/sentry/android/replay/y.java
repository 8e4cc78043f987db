// Stand-in for the error reporter's replay recorder config: the frame size and rate.
package io.sentry.android.replay;

public final class y {
    public final int width, height, frameRate;

    public y(int width, int height, int frameRate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }
}
