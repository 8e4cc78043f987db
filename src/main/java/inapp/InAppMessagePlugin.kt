package inapp

import android.os.Handler
import android.os.Looper
import app.task.DispatchTask
import engine.Messenger
import messaging.CallChannel
import messaging.CallCodec
import obravan.BackgroundTask

/** The in-app messages plug-in: tells Dart of clicks on in-app messages and pushes. */
class InAppMessagePlugin {
    lateinit var channel: CallChannel
    private val main = Handler(Looper.getMainLooper())

    fun onAttachedToEngine(messenger: Messenger) {
        channel = CallChannel(messenger, "mindbox.cloud/flutter-sdk", CallCodec.INSTANCE, null)
    }

    /** Tells Dart of a click on an in-app message; the caller is already on the main thread. */
    fun onRedirect(id: String, redirectUrl: String, payload: String) = DispatchTask(this, id, redirectUrl, payload, 6).run()

    /** Tells Dart an in-app message was dismissed; the caller is already on the main thread. */
    fun onDismiss(id: String) = dispatch.DispatchRunnable(this, 18, id).run()

    fun onPushClicked(link: String, payload: String) {
        main.post(BackgroundTask(this, link, payload, 8))
    }
}
