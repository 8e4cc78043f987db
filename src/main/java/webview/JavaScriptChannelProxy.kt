package webview

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import dispatch.DispatchRunnable

/** The object a page's JavaScript channel calls: each postMessage goes to Dart on the main thread. */
class JavaScriptChannelProxy(val channelName: String, val api: WebViewClientApi) {
    @JavascriptInterface
    fun postMessage(message: String) {
        Handler(Looper.getMainLooper()).post(DispatchRunnable(this, 13, message))
    }
}
