/*
 * Forwards a visited-history update to the Dart side over a named message channel as a Runnable.
 * It first checks that the client is in the instance manager, and otherwise logs an error and
 * returns.
 */
package webview

import android.webkit.WebView
import app.log.ErrorLogger
import app.sessionstate.MessageChannel

class VisitedHistoryTask(val host: FlutterWebViewClient, val webView: WebView, val url: String, val isReload: Boolean) : Runnable {

    override fun run() {
        val wrapped = ReplyWrapper(2)

        val registrar = host.apiHolder.registrar
        if (!registrar.instanceManager.containsInstance(host)) {
            ErrorLogger.log("missing-instance-error", "Callback to `WebViewClient.doUpdateVisitedHistory` failed because native instance was not in the instance manager.", "")
            return
        }
        val codec = registrar.codec
        // The payload order is client, web view, url, then reload flag.
        MessageChannel(registrar.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.doUpdateVisitedHistory", codec, null)
            .send(listOf(host, webView, url, isReload), ReplyHandler(0x18, wrapped))
    }
}
