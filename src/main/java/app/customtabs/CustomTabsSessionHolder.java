package app.customtabs;

import app.ipc.TabsServiceInterface;
import app.ipc.TabsServiceProxy;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.RemoteException;

public final class CustomTabsSessionHolder {
    public final CustomTabsCallbackStub callback;
    public final ComponentName componentName;
    public final Object lock = new Object();
    public final TabsServiceInterface service;

    public CustomTabsSessionHolder(TabsServiceInterface service2, CustomTabsCallbackStub callback2, ComponentName componentName2) {
        this.service = service2;
        this.callback = callback2;
        this.componentName = componentName2;
    }

    /**
     * Always returns a new Bundle, empty for null input, so later key changes in the caller's
     * Bundle don't reach it.
     */
    public final Bundle copyBundle(Bundle bundle) {
        Bundle bundle2 = new Bundle();
        if (bundle != null) {
            bundle2.putAll(bundle);
        }
        return bundle2;
    }

    public final boolean sendExtras(Bundle bundle) throws RemoteException {
        Bundle copyBundle = copyBundle(bundle);
        try {
            TabsServiceInterface service2 = this.service;
            CustomTabsCallbackStub callback2 = this.callback;
            return service2.sendWithCallback(callback2, copyBundle);
        } catch (SecurityException e) {
            throw new UnsupportedOperationException("This method isn't supported by the Custom Tabs implementation.", e);
        }
    }
}
