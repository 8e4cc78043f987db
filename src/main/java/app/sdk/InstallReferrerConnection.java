package app.sdk;

import app.core.ResultSuccess;
import app.core.ResultUtils;
import app.errors.ReferrerError;
import app.install.InstallCallback;
import app.referrer.InstallReferrerProviderStub;
import app.referrer.InstallReferrerService;
import app.referrer.InstallReferrerStub;
import app.util.ExceptionMapper;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Asks the install referrer service for packageName's referrer once bound; failures and
 * disconnects are reported through onError.
 */
public final class InstallReferrerConnection implements ServiceConnection {
    public final String packageName;
    public final GaidCallback onError;
    public final GaidCallback onSuccess;

    public InstallReferrerConnection(String str, GaidCallback gaidCallback, GaidCallback gaidCallback2) {
        this.packageName = str;
        this.onSuccess = gaidCallback;
        this.onError = gaidCallback2;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Object ensureSuccess;
        InstallReferrerService installReferrerProvider;
        // Reading the field loads the stub class.
        int marker = InstallReferrerProviderStub.marker;
        if (iBinder == null) {
            installReferrerProvider = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("ru.vk.store.sdk.install.referrer.InstallReferrerProvider");
            // A local object of the expected type means same process; otherwise calls go through a
            // stub wrapping the raw binder.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof InstallReferrerService)) {
                InstallReferrerStub stub = new InstallReferrerStub();
                installReferrerProvider = stub;
                stub.binder = iBinder;
            } else {
                installReferrerProvider = (InstallReferrerService) queryLocalInterface;
            }
        }
        InstallCallback installCallback = new InstallCallback(this);
        try {
            ((InstallReferrerStub) installReferrerProvider).getInstallReferrer(this.packageName, installCallback);
            ensureSuccess = ResultSuccess.INSTANCE;
        } catch (Throwable th) {
            ensureSuccess = ExceptionMapper.map(th);
        }
        Throwable exceptionOrNull = ResultUtils.errorOf(ensureSuccess);
        if (exceptionOrNull != null) {
            String message = exceptionOrNull.getMessage();
            // Exception messages may be null, so an empty string is passed instead.
            ReferrerError e = new ReferrerError(message == null ? "" : message);
            this.onError.invoke(e);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // A dropped connection is reported through the same error callback as a failed call.
        ReferrerError e = new ReferrerError("onServiceDisconnected");
        this.onError.invoke(e);
    }
}
