// Stand-in for the error reporter's screen recorder config: a width, b height, e frame rate, f bit rate.
package io.sentry.android.replay;

public final class y {
    public final int a;
    public final int b;
    public final int e;
    public final int f;

    public y(int a, int b, int e, int f) {
        this.a = a;
        this.b = b;
        this.e = e;
        this.f = f;
    }
}
