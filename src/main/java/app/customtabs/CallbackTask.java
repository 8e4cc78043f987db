/*
 * Runnable that hands one Bundle to a CustomTabsCallbackStub's listener and picks the listener
 * method by an int type. The stub posts it to its main-looper Handler, so the listener runs on the
 * main thread.
 */
package app.customtabs;

import android.os.Bundle;

public final class CallbackTask implements Runnable {
    public final int type;
    public final Bundle bundle;
    public final CustomTabsCallbackStub callback;

    public CallbackTask(CustomTabsCallbackStub callback, Bundle bundle, int type) {
        this.type = type;
        this.callback = callback;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.callback.callback.onUnminimized(this.bundle);
                return;
            case 1:
                this.callback.callback.onMessageChannelReady(this.bundle);
                return;
            case 2:
                this.callback.callback.onWarmupCompleted(this.bundle);
                return;
            // Any type other than 0, 1 or 2 lands here and calls onMinimized; transaction 11 uses
            // 3.
            default:
                this.callback.callback.onMinimized(this.bundle);
                return;
        }
    }
}
