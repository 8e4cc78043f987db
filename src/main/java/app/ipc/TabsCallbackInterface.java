package app.ipc;

import android.os.IInterface;

/** The Custom Tabs callback binder interface, as the browser calls it. */
public interface TabsCallbackInterface extends IInterface {
    String descriptor = "android.support.customtabs.ICustomTabsCallback";
}
