// Stand-in for the map SDK's offline-cache background download job: starting it starts the
// initializer's downloads (none here), counted on the initializer.
package com.yandex.mapkit.offline_cache.internal;

public class BackgroundDownloadJob {
    public BackgroundDownloadInitializer initializer;

    /** Starts the job with its initializer. */
    public static void b(BackgroundDownloadJob job, BackgroundDownloadInitializer initializer) {
        job.initializer = initializer;
        a(initializer);
    }

    public static void a(BackgroundDownloadInitializer initializer) {
        initializer.started++;
    }
}
