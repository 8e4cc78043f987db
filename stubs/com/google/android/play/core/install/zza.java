// Stand-in for the Play in-app update library's install state built from an update broadcast.
package com.google.android.play.core.install;

/**
 * Holds an update's install status, package, download byte counts and error code; toString prints
 * all five.
 */
public final class zza {
    public final int installStatus;
    public final String packageName;
    public final long bytesDownloaded;
    public final long totalBytesToDownload;
    public final int installErrorCode;

    public zza(int installStatus, String packageName, long bytesDownloaded, long totalBytesToDownload, int installErrorCode) {
        this.installStatus = installStatus;
        this.packageName = packageName;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.installErrorCode = installErrorCode;
    }

    @Override
    public String toString() {
        return "InstallState{installStatus=" + installStatus + ", bytesDownloaded=" + bytesDownloaded
                + ", totalBytesToDownload=" + totalBytesToDownload + ", installErrorCode=" + installErrorCode
                + ", packageName=" + packageName + "}";
    }
}
