/*
 * A Custom Tabs connection that binds the browser's service and writes each result into the shared
 * started list. bind resolves the browser that answers the Custom Tabs action and binds it
 * explicitly. Once the platform connects, onCustomTabsServiceConnected opens a session with a
 * listener whose warmup and layout callbacks append to the same list. The list is shared with the
 * caller, and this class only ever adds to it.
 */
package app.start;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.RemoteException;

import app.customtabs.CallbackListener;
import app.customtabs.CustomTabsServiceConnection;
import app.customtabs.TabsServiceClient;

import java.util.List;

/**
 * The link-opening plug-in's part: binds the browser's Custom Tabs service, opens a session and
 * names the browser's callbacks in the started list.
 */
final class BrowserTabsConnection extends CustomTabsServiceConnection {
    static final String ACTION = "android.support.customtabs.action.CustomTabsService";
    private final List<String> started;

    BrowserTabsConnection(List<String> started) {
        this.started = started;
    }

    /** Binds the service of the browser that answers the Custom Tabs action; false if none does. */
    boolean bind(Context context) {
        // The application context is stored on the base connection before binding, so it outlives
        // the activity that calls bind.
        setApplicationContext(context.getApplicationContext());
        Intent intent = new Intent(ACTION);
        // With flags 0 the package manager picks one matching service; null means no installed app
        // answers the action.
        ResolveInfo browser = context.getPackageManager().resolveService(intent, 0);
        if (browser == null) {
            return false;
        }
        // Setting the package makes the intent explicit, which bindService requires on current
        // Android versions.
        intent.setPackage(browser.serviceInfo.packageName);
        // The return value only reports whether binding started; the connection callback arrives
        // later on the main thread.
        return context.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, TabsServiceClient client) {
        try {
            // The line records the result of sendExtras on the new session, so the session's
            // creation and its first call are logged together.
            started.add("custom tabs session extras taken: " + client.newSession(new CallbackListener() {
                @Override
                public void onWarmupCompleted(Bundle extras) {
                    started.add("custom tabs callback: warmup completed");
                }

                @Override
                public void onActivityLayout(int left, int top, int right, int bottom, int state, Bundle extras) {
                    started.add("custom tabs callback: layout " + left + "," + top + "," + right + "," + bottom + " state " + state);
                }
            }).sendExtras(null));
        } catch (RemoteException e) {
            // A failed remote call is recorded rather than thrown, so the activity's startup goes
            // on.
            started.add("custom tabs session failed: " + e);
        }
    }

    /**
     * A disconnect leaves the list as it is and makes no attempt to rebind.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
