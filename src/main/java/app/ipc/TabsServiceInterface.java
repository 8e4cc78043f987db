package app.ipc;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** The Custom Tabs service binder interface: extras sent with the session's callback. */
public interface TabsServiceInterface extends IInterface {
    String descriptor = "android.support.customtabs.ICustomTabsService";

    boolean sendWithCallback(TabsCallbackInterface callback, Bundle extras) throws RemoteException;
}
