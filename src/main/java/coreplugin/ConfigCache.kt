package coreplugin

import android.content.Context
import app.task.DispatchTask
import appsetup.AppConfig
import completion.TaskCompletionSource
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin

/** The core plugin: initializes apps from options Dart sends. */
class ConfigCache(val context: Context) {
    /** Initializes the app on the plugin's pool; result gets the app's info. */
    fun initializeApp(name: String, options: BitReader, result: TaskCompletionSource) {
        FlutterFirebasePlugin.cachedThreadPool.execute(DispatchTask(this, options, name, result, 1))
    }

    companion object {
        @JvmField
        val authDomains = HashMap<String, String>()

        @JvmStatic
        fun toPigeonOptions(options: AppConfig) = BitReader(
            options.apiKey, options.appId, options.messagingSenderId, options.projectId,
            null, options.databaseUrl, options.storageBucket, options.trackingId
        )
    }
}
