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
     * Arguments arrive as left, top, right, bottom, state, but are assigned out of order; check
     * positions when editing.
     */
    public LayoutTask(CustomTabsCallbackStub customTabsCallbackStub, int i, int i2, int i3, int i4, int i5, Bundle bundle2) {
        this.callback = customTabsCallbackStub;
        this.windowRight = i3;
        this.windowBottom = i4;
        this.layoutState = i5;
        this.windowLeft = i;
        this.windowTop = i2;
        this.bundle = bundle2;
    }

    @Override
    public final void run() {
        this.callback.callback.onActivityLayout(this.windowLeft, this.windowTop, this.windowRight, this.windowBottom, this.layoutState, this.bundle);
    }
}
