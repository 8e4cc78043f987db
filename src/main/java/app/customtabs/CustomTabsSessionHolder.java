/*
 * Holds the service, callback stub and component for one session, and sends extras to the service
 * with the session's callback attached.
 */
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

    public CustomTabsSessionHolder(TabsServiceInterface service, CustomTabsCallbackStub callback, ComponentName componentName) {
        this.service = service;
        this.callback = callback;
        this.componentName = componentName;
    }

    /**
     * Returns a new Bundle each time, so the caller's Bundle is not the one sent; a null input
     * becomes an empty Bundle.
     */
    public final Bundle copyBundle(Bundle bundle) {
        Bundle copy = new Bundle();
        if (bundle != null) {
            copy.putAll(bundle);
        }
        return copy;
    }

    public final boolean sendExtras(Bundle bundle) throws RemoteException {
        Bundle copyBundle = copyBundle(bundle);
        try {
            return this.service.sendWithCallback(this.callback, copyBundle);
        } catch (SecurityException e) {
            // A SecurityException from the service is rethrown as UnsupportedOperationException
            // with the original as its cause; a RemoteException passes through unchanged.
            throw new UnsupportedOperationException("This method isn't supported by the Custom Tabs implementation.", e);
        }
    }
}
