/*
 * Runnable that passes a string and a Bundle to the stub's listener and picks the listener method
 * by type.
 */
package app.customtabs;

import android.os.Bundle;

public final class StringBundleTask implements Runnable {
    public final int type;
    public final Bundle bundle;
    public final CustomTabsCallbackStub callback;
    public final String eventName;

    public StringBundleTask(CustomTabsCallbackStub callback, String eventName, Bundle bundle, int type) {
        this.type = type;
        this.callback = callback;
        this.eventName = eventName;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.callback.callback.extraCallback(this.eventName, this.bundle);
                return;
            // Type 0 calls extraCallback; any other value, such as the 1 that transaction 5 uses,
            // calls onPostMessage.
            default:
                this.callback.callback.onPostMessage(this.eventName, this.bundle);
                return;
        }
    }
}
