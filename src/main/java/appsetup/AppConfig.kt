package appsetup

/** An app's options as the backend knows them. */
data class AppConfig(
    val appId: String?, val apiKey: String?, val databaseUrl: String?, val trackingId: String?,
    val messagingSenderId: String?, val storageBucket: String?, val projectId: String?
)
