// Stand-in for the Flutter engine's native bridge: whether surface control is on (it is not), and
// that the font manager was prefetched.
package io.flutter.embedding.engine;

public class FlutterJNI {
    public volatile boolean fontManagerPrefetched;

    public boolean IsSurfaceControlEnabled() {
        return false;
    }

    public void prefetchDefaultFontManager() {
        fontManagerPrefetched = true;
    }
}
