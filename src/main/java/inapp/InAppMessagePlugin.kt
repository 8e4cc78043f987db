package inapp

import android.os.Handler
import android.os.Looper
import app.task.DispatchTask
import channel.ViewCodec
import engine.Messenger
import obravan.BackgroundTask

/** A method channel: a call goes out as the two-item list [method, arguments]. */
class MethodChannel(val messenger: Messenger, val name: String) {
    fun invokeMethod(method: String, arguments: Any?, result: ((Any?) -> Unit)?) {
        messenger.send(name, ViewCodec.INSTANCE.encodeMessage(listOf(method, arguments))) { reply ->
            result?.invoke(ViewCodec.INSTANCE.decodeMessage(reply))
        }
    }
}

/** The in-app messages plug-in: tells Dart of clicks on in-app messages and pushes, on the main thread. */
class InAppMessagePlugin {
    lateinit var channel: MethodChannel
    private val main = Handler(Looper.getMainLooper())

    fun onAttachedToEngine(messenger: Messenger) {
        channel = MethodChannel(messenger, "mindbox.cloud/flutter-sdk")
    }

    fun onInAppClick(id: String, redirectUrl: String, payload: String) {
        main.post(DispatchTask(this, id, redirectUrl, payload, 6))
    }

    fun onInAppDismissed(id: String) {
        main.post(dispatch.DispatchRunnable(this, 18, id))
    }

    fun onPushClicked(link: String, payload: String) {
        main.post(BackgroundTask(this, link, payload, 8))
    }
}
