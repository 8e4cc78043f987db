/*
 * Forwards a WebView scale change to the Dart side over a named message channel as a Runnable. If
 * the client is absent from the registrar's instance manager, it logs an error and sends nothing.
 */
package webview

import android.webkit.WebView
import app.log.ErrorLogger
import app.sessionstate.MessageChannel

class ScaleChangedTask(val host: FlutterWebViewClient, val webView: WebView, val oldScale: Float, val newScale: Float) : Runnable {

    override fun run() {
        // Both Float scales are widened to Double before they go into the message list.
        val oldScaleArg = oldScale.toDouble()
        val newScaleArg = newScale.toDouble()

        val wrapped = ReplyWrapper(2)
        val registrar = host.apiHolder.registrar
        if (!registrar.instanceManager.containsInstance(host)) {
            ErrorLogger.log("missing-instance-error", "Callback to `WebViewClient.onScaleChanged` failed because native instance was not in the instance manager.", "")
            return
        }
        val codec = registrar.codec
        MessageChannel(registrar.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onScaleChanged", codec, null)
            .send(listOf(host, webView, oldScaleArg, newScaleArg), ReplyHandler(0x17, wrapped))
    }
}
