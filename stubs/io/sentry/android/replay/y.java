// Stand-in for the error reporter's screen recorder config: a (width) and b (height), e (frame rate),
// f bit rate.
package io.sentry.android.replay;

public final class y {
    public final int a;
    public final int b;
    public final int e;
    public final int f;
    public final int width, height, frameRate;

    public y(int width, int height, int frameRate, int bitRate) {
        this.a = this.width = width;
        this.b = this.height = height;
        this.e = this.frameRate = frameRate;
        this.f = bitRate;
    }

    public y(int width, int height, int frameRate) {
        this(width, height, frameRate, 0);
    }
}
