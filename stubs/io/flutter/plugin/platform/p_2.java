// Stand-in for the Flutter engine's obfuscated platform-view host p_2: holds the native bridge (e).
package io.flutter.plugin.platform;

import io.flutter.embedding.engine.FlutterJNI;

public class p_2 {
    public FlutterJNI e;
}
