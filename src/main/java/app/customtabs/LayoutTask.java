/*
 * Runnable that delivers one activity-layout report to the stub's listener when the main-thread
 * Handler runs it: four window edges, a state and a Bundle.
 */
package app.customtabs;

import android.os.Bundle;

public final class LayoutTask implements Runnable {
    public final Bundle bundle;
    public final CustomTabsCallbackStub callback;

    public final int windowRight;

    public final int windowBottom;

    public final int layoutState;
    public final int windowLeft;
    public final int windowTop;

    /**
     * Arguments arrive as left, top, right, bottom, state; onActivityLayout receives them in that
     * same order.
     */
    public LayoutTask(CustomTabsCallbackStub callback, int left, int top, int right, int bottom, int state, Bundle bundle) {
        this.callback = callback;
        this.windowRight = right;
        this.windowBottom = bottom;
        this.layoutState = state;
        this.windowLeft = left;
        this.windowTop = top;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        this.callback.callback.onActivityLayout(this.windowLeft, this.windowTop, this.windowRight, this.windowBottom, this.layoutState, this.bundle);
    }
}
