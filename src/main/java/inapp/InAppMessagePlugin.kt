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

/** The in-app messages plug-in: tells Dart of clicks on in-app messages and pushes. */
class InAppMessagePlugin {
    lateinit var channel: MethodChannel
    private val main = Handler(Looper.getMainLooper())

    fun onAttachedToEngine(messenger: Messenger) {
        channel = MethodChannel(messenger, "mindbox.cloud/flutter-sdk")
    }

    /** Tells Dart of a click on an in-app message; the caller is already on the main thread. */
    fun onRedirect(id: String, redirectUrl: String, payload: String) = DispatchTask(this, id, redirectUrl, payload, 6).run()

    /** Tells Dart an in-app message was dismissed; the caller is already on the main thread. */
    fun onDismiss(id: String) = dispatch.DispatchRunnable(this, 18, id).run()

    fun onPushClicked(link: String, payload: String) {
        main.post(BackgroundTask(this, link, payload, 8))
    }
}
