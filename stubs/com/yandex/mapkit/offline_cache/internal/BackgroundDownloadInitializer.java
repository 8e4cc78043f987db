// Stand-in for the map SDK's background download initializer: whether its job has started.
package com.yandex.mapkit.offline_cache.internal;

public class BackgroundDownloadInitializer {
    public volatile boolean started;
}
