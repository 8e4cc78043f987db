// Stand-in for the app store SDK's install state: progress and status of a running update.
package ru.rustore.sdk.appupdate.model;

public final class InstallState {
    public static final int DOWNLOADED = 3;
    public static final int INSTALLING = 4;

    public final long bytesDownloaded;
    public final long totalBytesToDownload;
    public final int installStatus;
    public final int installErrorCode;
    public final String packageName;

    public InstallState(long bytesDownloaded, long totalBytesToDownload, int installStatus, int installErrorCode, String packageName) {
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.installStatus = installStatus;
        this.installErrorCode = installErrorCode;
        this.packageName = packageName;
    }
}
