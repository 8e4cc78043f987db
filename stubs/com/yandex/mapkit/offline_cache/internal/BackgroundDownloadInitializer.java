// Stand-in for the map SDK's background download initializer: counts the jobs it started.
package com.yandex.mapkit.offline_cache.internal;

public class BackgroundDownloadInitializer {
    public volatile int started;
}
