package callbacks

import app.sessionstate.SystemProperty
import images.ImageRequest
import webview.RemovalReply

/** A callback chosen by kind: 18 runs an image request; 22 hands a channel reply to a removal reply. */
class IndexedCallback(val kind: Int, val target: Any) : SystemProperty(kind, target), Runnable {
    override fun run() {
        if (kind == 18) (target as ImageRequest).load.run()
    }

    override fun send(message: Any?) {
        if (kind == 22) (target as RemovalReply).onReply(message)
    }
}
