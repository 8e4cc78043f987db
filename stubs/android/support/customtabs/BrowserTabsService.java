// Stand-in for a browser's Custom Tabs service (host): a session's call reaches it with the session's callback, and it calls that callback back over Binder.
package android.support.customtabs;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.DisplayMetrics;

import app.ipc.TabsCallbackInterface;
import app.ipc.TabsServiceStub;

public class BrowserTabsService extends Service {
    /** The layout state of a tab shown full screen. */
    static final int LAYOUT_FULL_SCREEN = 5;

    @Override
    public IBinder onBind(Intent intent) {
        return new TabsServiceStub() {
            /** Takes the session's extras; to the session's callback it reports itself warmed up and the session's tab shown full screen. */
            @Override
            public boolean sendWithCallback(TabsCallbackInterface callback, Bundle extras) throws RemoteException {
                if (callback == null) {
                    return false;
                }
                DisplayMetrics display = getResources().getDisplayMetrics();
                call(callback, 9);
                call(callback, 10, 0, 0, display.widthPixels, display.heightPixels, LAYOUT_FULL_SCREEN);
                return true;
            }
        };
    }

    /** A one-way callback transaction: the int arguments, then no extras Bundle. */
    private static void call(TabsCallbackInterface callback, int code, int... values) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(TabsCallbackInterface.descriptor);
        for (int value : values) {
            data.writeInt(value);
        }
        data.writeInt(0);
        callback.asBinder().transact(code, data, null, IBinder.FLAG_ONEWAY);
        data.recycle();
    }
}
