package app.referrer;

import android.os.IInterface;

import app.install.InstallCallback;

/** The store app's provider interface: answers a package's referrer (or GAID) through the callback. */
public interface InstallReferrerService extends IInterface {
    void getInstallReferrer(String packageName, InstallCallback callback) throws Exception;
}
