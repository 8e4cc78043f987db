/*
 * A Runnable that carries one resize callback's arguments so it can be posted to the main thread
 * and replayed there against the stub's wrapped callback.
 */
package app.poster;

import app.customtabs.CustomTabsCallbackStub;

import android.os.Bundle;

/** Delivers an activity resize (height, width) on the main thread. */
public final class RelationshipTask implements Runnable {
    public final CustomTabsCallbackStub callback;
    public final int height;
    public final int width;
    public final Bundle bundle;

    public RelationshipTask(CustomTabsCallbackStub callback, int height, int width, Bundle bundle) {
        this.callback = callback;
        this.height = height;
        this.width = width;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        // The arguments go out in the order the constructor stored them, height then width, with
        // the bundle unchanged.
        callback.callback.onActivityResized(height, width, bundle);
    }
}
