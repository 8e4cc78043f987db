/*
 * Server side of the Custom Tabs binder: onTransact reads transaction 1 in the order
 * TabsServiceProxy writes it, hands the callback and extras to the subclass's sendWithCallback,
 * and writes its boolean back as 1 or 0.
 */
package app.ipc;

import app.util.ParcelReader;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Base of a Custom Tabs service's binder: unpacks the transactions a {@link TabsServiceProxy} sends. */
public abstract class TabsServiceStub extends Binder implements TabsServiceInterface {
    public static int marker;
    static final int TRANSACTION_SEND_WITH_CALLBACK = 1;

    public TabsServiceStub() {
        // Registers this object under the descriptor so that queryLocalInterface on it returns it
        // within the same process.
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != TRANSACTION_SEND_WITH_CALLBACK) {
            return super.onTransact(code, data, reply, flags);
        }
        // A caller whose interface token differs gets a SecurityException.
        data.enforceInterface(descriptor);
        IBinder callbackBinder = data.readStrongBinder();
        Bundle extras = ParcelReader.readParcelable(data, Bundle.CREATOR);
        // The callback is null unless its binder lives in this process and registered the callback
        // descriptor.
        IInterface callback = callbackBinder == null ? null : callbackBinder.queryLocalInterface(TabsCallbackInterface.descriptor);
        boolean result = sendWithCallback((TabsCallbackInterface) callback, extras);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
    }
}
