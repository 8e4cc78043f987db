package coreplugin

/** An app's options as Dart sends them. */
class PigeonFirebaseOptions(
    var apiKey: String?, var appId: String?, var messagingSenderId: String?, var projectId: String?,
    var authDomain: String? = null, var databaseUrl: String? = null, var storageBucket: String? = null,
    var trackingId: String? = null
)
