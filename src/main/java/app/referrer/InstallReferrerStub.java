/*
 * Sends a referrer request to a provider in another process and turns the reply into a callback
 * call. The request is written as the interface token and then the package name. The reply is read
 * as a status int and then a string, the same layout InstallReferrerProviderStub.onTransact reads
 * and writes.
 */
package app.referrer;

import android.os.IBinder;
import android.os.Parcel;

import app.install.InstallCallback;

/** Client side of a provider in another process: one transaction per request, answered in the reply. */
public final class InstallReferrerStub implements InstallReferrerService {
    public IBinder binder;

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public void getInstallReferrer(String packageName, InstallCallback callback) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The provider's enforceInterface checks this token against DESCRIPTOR and rejects a
            // mismatched request.
            data.writeInterfaceToken(InstallReferrerProviderStub.DESCRIPTOR);
            data.writeString(packageName);
            binder.transact(InstallReferrerProviderStub.TRANSACTION_GET, data, reply, 0);
            // Status 0 means the string is the answer; the provider writes 1 when answer throws,
            // and then the string is that exception's message.
            int status = reply.readInt();
            String answer = reply.readString();
            if (status == 0) callback.onSuccess(answer);
            else callback.onError(status, answer);
        } finally {
            // Both parcels are recycled even when transact throws, and that exception still
            // reaches the caller.
            data.recycle();
            reply.recycle();
        }
    }
}
