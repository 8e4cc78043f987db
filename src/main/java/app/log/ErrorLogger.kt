package app.log

import android.util.Log
import webview.WebViewError

/** Reports an error that stopped a call to Dart, and returns it for the call's callback. */
object ErrorLogger {
    @JvmStatic
    fun log(code: String, message: String, details: Any?): WebViewError {
        Log.e("ErrorLogger", "$code: $message")
        return WebViewError(code, message, details)
    }
}
