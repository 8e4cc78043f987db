// Stand-in for the map SDK's background download job: a() starts the initializer's downloads (none here).
package com.yandex.mapkit.offline_cache.internal;

public class BackgroundDownloadJob {
    public static void a(BackgroundDownloadInitializer initializer) {
        initializer.started = true;
    }
}
