package app.customtabs;

import android.os.Bundle;

public final class StringBundleTask implements Runnable {
    public final int type;
    public final Bundle bundle;
    public final CustomTabsCallbackStub callback;
    public final String eventName;

    public StringBundleTask(CustomTabsCallbackStub customTabsCallbackStub, String str, Bundle bundle2, int i) {
        this.type = i;
        this.callback = customTabsCallbackStub;
        this.eventName = str;
        this.bundle = bundle2;
    }

    @Override
    public final void run() {
        // Type 0 goes to extraCallback; every other value goes to onPostMessage, both with the
        // event name and bundle.
        switch (this.type) {
            case 0:
                this.callback.callback.extraCallback(this.eventName, this.bundle);
                return;
            default:
                this.callback.callback.onPostMessage(this.eventName, this.bundle);
                return;
        }
    }
}
