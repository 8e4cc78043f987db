// Stand-in for the app store SDK's update info: what the store says about the app's update.
package ru.rustore.sdk.appupdate.model;

public final class AppUpdateInfo {
    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;

    public final Long availableVersionCode;
    public final String packageName;
    public final int updateAvailability;
    public final int installStatus;

    public AppUpdateInfo(Long availableVersionCode, String packageName, int updateAvailability, int installStatus) {
        this.availableVersionCode = availableVersionCode;
        this.packageName = packageName;
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
    }
}
