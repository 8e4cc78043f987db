/*
 * Client side of the Custom Tabs binder: sendWithCallback writes the interface token, the
 * callback's binder and the extras, runs transaction 1 on the remote binder and reads back a
 * boolean.
 */
package app.ipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Calls a Custom Tabs service in another process through its binder. */
public final class TabsServiceProxy implements TabsServiceInterface {
    public IBinder binder;

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public boolean sendWithCallback(TabsCallbackInterface callback, Bundle extras) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            data.writeStrongBinder(callback == null ? null : callback.asBinder());
            // A leading 1 or 0 tells the receiver whether a Bundle follows, so null extras come
            // through as null.
            if (extras != null) {
                data.writeInt(1);
                extras.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            binder.transact(TabsServiceStub.TRANSACTION_SEND_WITH_CALLBACK, data, reply, 0);
            // Rethrows an exception the service wrote into the reply before the result is read.
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
