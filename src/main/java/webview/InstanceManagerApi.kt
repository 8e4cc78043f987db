package webview

import channel.StandardMessageCodec
import engine.Messenger

/** The Dart side of the instance manager, reached through the messenger. */
class InstanceManagerApi(val messenger: Messenger) {
    companion object {
        @JvmField
        val codec: Lazy<StandardMessageCodec> = lazy { StandardMessageCodec.INSTANCE }
    }
}

/** Tells the instance manager's Dart side about instances collected here. */
class FinalizationListener(val api: InstanceManagerApi)

/** The answer to removeStrongReference for one identifier; a failure is logged. */
class RemovalReply(val identifier: Long) {
    fun onReply(reply: Any?) {
        if (reply !is List<*> || reply.size > 1) {
            android.util.Log.e("InstanceManager", "Failed to remove Dart strong reference with identifier: $identifier")
        }
    }
}
