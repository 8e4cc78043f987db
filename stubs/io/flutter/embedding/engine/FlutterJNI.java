// Stand-in for the Flutter engine's native bridge: only whether surface control is on (it is not).
package io.flutter.embedding.engine;

public class FlutterJNI {
    public boolean IsSurfaceControlEnabled() {
        return false;
    }
}
