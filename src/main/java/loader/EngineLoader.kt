package loader

import io.flutter.embedding.engine.FlutterJNI

/** Loads the engine; its native bridge prefetches the default font manager. */
class EngineLoader(val nativeBridge: FlutterJNI = FlutterJNI())
