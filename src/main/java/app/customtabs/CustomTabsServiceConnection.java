/*
 * Turns a bound Custom Tabs service binder into a TabsServiceInterface and passes it, wrapped in a
 * CustomTabsSessionImpl, to the subclass's onCustomTabsServiceConnected. setApplicationContext
 * must be called before the system connects, or onServiceConnected throws.
 */
package app.customtabs;

import app.ipc.TabsServiceInterface;
import app.ipc.TabsServiceProxy;
import app.ipc.TabsServiceStub;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

public abstract class CustomTabsServiceConnection implements ServiceConnection {
    private Context mApplicationContext;

    public Context getApplicationContext() {
        return this.mApplicationContext;
    }

    public abstract void onCustomTabsServiceConnected(ComponentName componentName, TabsServiceClient client);

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        if (this.mApplicationContext != null) {
            // Reading the field loads the stub class.
            int marker = TabsServiceStub.marker;
            TabsServiceInterface service;
            // A null binder gives a null service, which is still passed on to the subclass.
            if (iBinder == null) {
                service = null;
            } else {
                // A binder in this process returns its own implementation; otherwise a
                // TabsServiceProxy wraps the remote binder.
                IInterface queryLocalInterface = iBinder.queryLocalInterface(TabsServiceInterface.descriptor);
                if (queryLocalInterface != null && queryLocalInterface instanceof TabsServiceInterface) {
                    service = (TabsServiceInterface) queryLocalInterface;
                } else {
                    TabsServiceProxy proxy = new TabsServiceProxy();
                    proxy.binder = iBinder;
                    service = proxy;
                }
            }
            onCustomTabsServiceConnected(componentName, new CustomTabsSessionImpl(service, componentName));
            return;
        }
        // Reached only when no context was set, so no session is handed out.
        throw new IllegalStateException("Custom Tabs Service connected before an applicationcontext has been provided.");
    }

    public void setApplicationContext(Context context) {
        this.mApplicationContext = context;
    }
}
