package webview

import android.util.Log

/** The callback of a call to Dart: keeps the outcome (null on success) and logs a failure. */
class ReplyWrapper(val kind: Int) : (Throwable?) -> Unit {
    var replied = false
    var error: Throwable? = null

    override fun invoke(error: Throwable?) {
        replied = true
        this.error = error
        if (error != null) Log.w("WebViewCallback", "Call to Dart failed: ${error.message}")
    }
}
