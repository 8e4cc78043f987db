package app.plugins

/** A plugin the engine attaches: it registers its channels on the binding's messenger. */
interface FlutterPlugin {
    fun onAttachedToEngine(binding: FlutterPluginBinding)
    fun onDetachedFromEngine(binding: FlutterPluginBinding)
}
