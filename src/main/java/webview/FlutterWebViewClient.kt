package webview

import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.ClientCertRequest
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.task.DispatchTask
import obravan.BackgroundTask

/** The Dart side's API for a client: its calls go out through the registrar. */
class WebViewClientApi(val registrar: ProxyApiRegistrar)

/** A WebViewClient whose callbacks go to Dart, each as a task posted to the main thread. */
class FlutterWebViewClient(val apiHolder: WebViewClientApi) : WebViewClient() {
    private val main = Handler(Looper.getMainLooper())

    override fun onScaleChanged(view: WebView, oldScale: Float, newScale: Float) {
        main.post(ScaleChangedTask(this, view, oldScale, newScale))
    }

    override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
        main.post(VisitedHistoryTask(this, view, url, isReload))
    }

    override fun onReceivedLoginRequest(view: WebView, realm: String, account: String?, args: String) {
        main.post(WebViewTask(this, view, realm, account, args, 0))
    }

    override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
        main.post(WebViewTask(this, view, handler, host, realm))
    }

    override fun onFormResubmission(view: WebView, dontResend: Message, resend: Message) {
        main.post(DispatchTask(this, view, dontResend, resend, 2))
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        main.post(DispatchTask(this, view, handler, error, 3))
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        main.post(DispatchTask(this, view, request, error, 4))
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        main.post(DispatchTask(this, view, request, errorResponse, 5))
    }

    override fun onReceivedClientCertRequest(view: WebView, request: ClientCertRequest) {
        main.post(BackgroundTask(this, view, request, 3))
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        main.post(BackgroundTask(this, view, request, 4))
        return false
    }
}
