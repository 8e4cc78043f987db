/*
 * Binds to an install referrer provider service and asks it for the install referrer of the stored
 * package. The request passes an InstallCallback built from this connection. A failure to make the
 * request goes to onError as a ReferrerError, and so does a disconnect. A second constructor runs
 * the answer through a parser before onSuccess.
 */
package app.sdk;

import app.error.ReferrerError;
import app.install.InstallCallback;
import app.network.NetworkClient;
import app.referrer.InstallReferrerProviderStub;
import app.referrer.InstallReferrerService;
import app.referrer.InstallReferrerStub;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import kotlin.jvm.functions.Function1;

public final class InstallReferrerConnection implements ServiceConnection {
    public final String packageName;
    public final Function1<Object, Object> onError;
    public final Function1<Object, Object> onSuccess;

    public InstallReferrerConnection(String packageName, Function1<Object, Object> onSuccess, Function1<Object, Object> onError) {
        this.packageName = packageName;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    /** The referrer service's connection: its answer goes through parser before onSuccess. */
    public InstallReferrerConnection(String packageName, NetworkClient parser, Function1<Object, Object> onSuccess, Function1<Object, Object> onError) {
        this(packageName, answer -> onSuccess.invoke(parser.invoke(answer)), onError);
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Throwable failure = null;
        InstallReferrerService installReferrerProvider;
        // Reading the field loads the stub class.
        int marker = InstallReferrerProviderStub.marker;
        // A null binder leaves the provider null; the call below then throws, and that is reported
        // through onError.
        if (iBinder == null) {
            installReferrerProvider = null;
        } else {
            // A provider in this process is used directly; a remote one is wrapped in an
            // InstallReferrerStub that holds the binder.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("ru.vk.store.sdk.install.referrer.InstallReferrerProvider");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof InstallReferrerService)) {
                InstallReferrerStub stub = new InstallReferrerStub();
                installReferrerProvider = stub;
                stub.binder = iBinder;
            } else {
                installReferrerProvider = (InstallReferrerService) queryLocalInterface;
            }
        }
        InstallCallback installCallback = new InstallCallback(this);
        // Every Throwable is caught, including runtime errors, so no failure escapes into the
        // system's connection callback.
        try {
            installReferrerProvider.getInstallReferrer(this.packageName, installCallback);
        } catch (Throwable th) {
            failure = th;
        }
        if (failure != null) {
            String message = failure.getMessage();
            // A null message becomes an empty string, so ReferrerError always receives a non-null
            // message.
            ReferrerError e = new ReferrerError(message == null ? "" : message);
            this.onError.invoke(e);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // Losing the service is always reported as an error, whatever state the request is in.
        ReferrerError e = new ReferrerError("onServiceDisconnected");
        this.onError.invoke(e);
    }
}
