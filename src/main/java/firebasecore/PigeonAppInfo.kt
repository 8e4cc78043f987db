package firebasecore

import coreplugin.BitReader

/** What Dart learns of an initialized app. */
class PigeonAppInfo {
    lateinit var name: String
    lateinit var options: BitReader
    var automaticDataCollectionEnabled = false
    lateinit var pluginConstants: Map<*, *>
}
