package app.referrer;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.install.InstallCallback;

/**
 * Service side of the store app's provider: a subclass answers a package's request with a JSON
 * string, or throws to answer with an error. Callers in this process reach it as a local interface,
 * others through {@link InstallReferrerStub}.
 */
public abstract class InstallReferrerProviderStub extends Binder implements InstallReferrerService {
    public static final String DESCRIPTOR = "ru.vk.store.sdk.install.referrer.InstallReferrerProvider";
    public static final int TRANSACTION_GET = IBinder.FIRST_CALL_TRANSACTION;
    public static int marker = 0;

    protected InstallReferrerProviderStub() {
        attachInterface(this, DESCRIPTOR);
    }

    /** The answer for packageName. */
    protected abstract String answer(String packageName) throws Exception;

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void getInstallReferrer(String packageName, InstallCallback callback) {
        String answer;
        try {
            answer = answer(packageName);
        } catch (Exception e) {
            callback.onError(1, e.getMessage());
            return;
        }
        callback.onSuccess(answer);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != TRANSACTION_GET) return super.onTransact(code, data, reply, flags);
        data.enforceInterface(DESCRIPTOR);
        String packageName = data.readString();
        try {
            String answer = answer(packageName);
            reply.writeInt(0);
            reply.writeString(answer);
        } catch (Exception e) {
            reply.writeInt(1);
            reply.writeString(e.getMessage());
        }
        return true;
    }
}
