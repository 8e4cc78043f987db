package webview

import app.sessionstate.SystemProperty

/** An error Dart answers with, or one raised before a call reaches Dart: a code, a message and details. */
class WebViewError(val code: String, message: String?, val details: Any?) : RuntimeException(message)

/**
 * The reply to one call to Dart: a list of three (code, message, details) is an error, any other
 * list is success, and no reply means the channel is not connected. The outcome goes to callback.
 */
class ReplyHandler(kind: Int, callback: (Throwable?) -> Unit) : SystemProperty(kind, { reply: Any? ->
    callback(
        when {
            reply !is List<*> -> WebViewError("channel-error", "Unable to establish connection on channel.", "")
            reply.size > 1 -> WebViewError(reply[0].toString(), reply[1] as String?, reply[2])
            else -> null
        }
    )
})
