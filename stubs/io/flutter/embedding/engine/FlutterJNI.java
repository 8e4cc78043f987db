// Stand-in for the Flutter engine's native bridge: remembers that the font manager was prefetched.
package io.flutter.embedding.engine;

public class FlutterJNI {
    public volatile boolean fontManagerPrefetched;

    public void prefetchDefaultFontManager() {
        fontManagerPrefetched = true;
    }
}
