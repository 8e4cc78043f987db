package coreplugin

import android.content.Context
import app.task.DispatchTask
import app.sessionstate.MessageChannel
import appsetup.AppConfig
import channel.StandardMessageCodec
import completion.TaskCompletionSource
import engine.Messenger
import firebasecore.PigeonAppInfo
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin

/** The core plugin: initializes apps from options Dart sends. */
class FirebaseCorePlugin(val context: Context) {
    /** Initializes the app on the plugin's pool; result gets the app's info. */
    fun initializeApp(name: String, options: PigeonFirebaseOptions, result: TaskCompletionSource) {
        FlutterFirebasePlugin.cachedThreadPool.execute(DispatchTask(this, options, name, result, 1))
    }

    /**
     * Attaches to the engine: Dart's initializeApp call (the app's name and its eight options as a
     * list) is answered as [[name, options, data collection flag, plugin constants]], or the error.
     */
    fun onAttachedToEngine(messenger: Messenger) = MessageChannel(messenger, INITIALIZE_APP, StandardMessageCodec.INSTANCE, null).setMessageHandler { message, reply ->
        val args = message as List<*>
        val values = (args[1] as List<*>).map { it as String? }
        val result = TaskCompletionSource()
        result.task.addListeners({ value ->
            val info = value as PigeonAppInfo
            val options = info.options.run { listOf(apiKey, appId, messagingSenderId, projectId, authDomain, databaseUrl, storageBucket, trackingId) }
            reply.send(listOf(listOf(info.name, options, info.automaticDataCollectionEnabled, info.pluginConstants)))
        }, { e -> reply.send(listOf(e.javaClass.simpleName, e.message, null)) })
        initializeApp(args[0] as String, PigeonFirebaseOptions(values[0], values[1], values[2], values[3], values[4], values[5], values[6], values[7]), result)
    }

    companion object {
        const val INITIALIZE_APP = "dev.flutter.pigeon.firebase_core_platform_interface.FirebaseCoreHostApi.initializeApp"

        @JvmField
        val authDomains = HashMap<String, String>()

        @JvmStatic
        fun toPigeonOptions(options: AppConfig, name: String) = PigeonFirebaseOptions(
            options.apiKey, options.appId, options.messagingSenderId, options.projectId,
            authDomains[name], options.databaseUrl, options.storageBucket, options.trackingId
        )
    }
}
