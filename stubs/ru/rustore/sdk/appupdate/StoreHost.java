// Stand-in for the app store's update service (host): offers no update unless a test's own call sets one.
package ru.rustore.sdk.appupdate;

import android.app.Activity;

import java.util.function.Consumer;

import ru.rustore.sdk.appupdate.model.AppUpdateInfo;
import ru.rustore.sdk.appupdate.model.AppUpdateOptions;
import ru.rustore.sdk.appupdate.model.InstallState;

public final class StoreHost {
    /** The update the store offers; null: none. */
    public static volatile AppUpdateInfo offered;
    private static volatile AppUpdateInfo downloaded;

    private StoreHost() {
    }

    public static AppUpdateInfo info(String packageName) {
        AppUpdateInfo update = offered;
        return update != null ? update : new AppUpdateInfo(0L, packageName, AppUpdateInfo.UPDATE_NOT_AVAILABLE, 0);
    }

    /** Downloads the offered update, reporting DOWNLOADED; gives RESULT_OK, or RESULT_CANCELED with none. */
    public static int startUpdateFlow(AppUpdateInfo info, AppUpdateOptions options, Consumer<InstallState> states) {
        if (offered == null || info.updateAvailability != AppUpdateInfo.UPDATE_AVAILABLE) {
            return Activity.RESULT_CANCELED;
        }
        downloaded = info;
        states.accept(new InstallState(1L, 1L, InstallState.DOWNLOADED, 0, info.packageName));
        return Activity.RESULT_OK;
    }

    /** Installs the downloaded update, reporting INSTALLING. */
    public static void completeUpdate(AppUpdateOptions options, Consumer<InstallState> states) {
        AppUpdateInfo update = downloaded;
        if (update == null) {
            throw new IllegalStateException("no downloaded update");
        }
        downloaded = null;
        offered = null;
        states.accept(new InstallState(1L, 1L, InstallState.INSTALLING, 0, update.packageName));
    }
}
