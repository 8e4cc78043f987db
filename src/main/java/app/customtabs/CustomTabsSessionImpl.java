package app.customtabs;

import app.ipc.TabsServiceInterface;

import android.content.ComponentName;

/** The client of a bound Custom Tabs service: opens sessions whose callbacks reach a listener. */
public final class CustomTabsSessionImpl implements TabsServiceClient {
    public final TabsServiceInterface service;
    public final ComponentName componentName;

    public CustomTabsSessionImpl(TabsServiceInterface service, ComponentName componentName) {
        this.service = service;
        this.componentName = componentName;
    }

    @Override
    public CustomTabsSessionHolder newSession(CallbackListener callback) {
        return new CustomTabsSessionHolder(service, new CustomTabsCallbackStub(callback), componentName);
    }
}
