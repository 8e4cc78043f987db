/*
 * A Runnable that stores one navigation event with its bundle so it can be posted to the main
 * thread and delivered there to the stub's wrapped callback.
 */
package app.runner;

import app.customtabs.CustomTabsCallbackStub;

import android.os.Bundle;

/** Delivers a navigation event (the only kind posted, 4) on the main thread. */
public final class ActivityLayoutTask implements Runnable {
    public final CustomTabsCallbackStub callback;
    public final int navigationEvent;
    public final Bundle bundle;
    public final int kind;

    public ActivityLayoutTask(CustomTabsCallbackStub callback, int navigationEvent, Bundle bundle, int kind) {
        this.callback = callback;
        this.navigationEvent = navigationEvent;
        this.bundle = bundle;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only the navigation event and bundle are passed on; kind plays no part in delivery.
        callback.callback.onNavigationEvent(navigationEvent, bundle);
    }
}
