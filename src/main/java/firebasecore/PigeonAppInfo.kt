package firebasecore

import coreplugin.PigeonFirebaseOptions

/** What Dart learns of an initialized app. */
class PigeonAppInfo {
    lateinit var name: String
    lateinit var options: PigeonFirebaseOptions
    var automaticDataCollectionEnabled = false
    lateinit var pluginConstants: Map<*, *>
}
