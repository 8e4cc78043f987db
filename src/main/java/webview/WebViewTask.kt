/*
 * Runs one of four jobs chosen by an integer kind, with every input held in five untyped slots
 * that run casts back. Kinds 0 and 1 forward login and HTTP auth requests to the Dart side after
 * an instance manager check. Kind 2 copies a renderer's bitmap onto a canvas, then quits a
 * handler's looper and reports success. Any other kind builds a view hierarchy snapshot into an
 * AtomicReference and releases a latch.
 */
package webview

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import app.callbacks.HandlerHolder
import app.log.ErrorLogger
import app.plugin.bridge.RenderableView
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.android.core.ViewHierarchyEventProcessor
import io.sentry.internal.viewhierarchy.ViewHierarchyExporter
import io.sentry.protocol.ViewHierarchy
import io.sentry.protocol.ViewHierarchyNode
import app.sessionstate.MessageChannel
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

class WebViewTask : Runnable {

    val kind: Int   // 0 = onReceivedLoginRequest, 1 = onReceivedHttpAuthRequest, 2 = render, else = view hierarchy snapshot
    /**
     * The meaning of owner and arg1 to arg4 depends on kind, so a kind paired with the wrong
     * argument set fails with a cast exception in run.
     */
    val owner: Any?
    val arg1: Any?  // used in render as `location`
    val arg2: Any?
    val arg3: Any?
    val arg4: Any?

    constructor(owner: FlutterWebViewClient, webView: WebView, handler: HttpAuthHandler, host: String, realm: String) {
        // This constructor fixes kind 1 and stores host in arg2, realm in arg3 and handler in
        // arg4, the same slots that branch reads.
        this.kind = 1
        this.owner = owner
        this.arg1 = webView
        this.arg2 = host
        this.arg3 = realm
        this.arg4 = handler
    }

    /**
     * The caller must fill the slots as the chosen branch casts them. For example, kind 2 expects
     * a RenderableView, an IntArray, a Canvas, a Handler and a HandlerHolder.
     */
    constructor(owner: Any?, arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
        this.arg4 = arg4
    }

    override fun run() {
        when (kind) {
            0 -> {
                val wrapped = ReplyWrapper(2)

                val client = owner as FlutterWebViewClient
                val webView = arg1 as WebView
                val realm = arg2 as String
                // Only arg3 is cast as nullable here; a null in any other slot makes its cast
                // throw.
                val account = arg3 as String?
                val args = arg4 as String

                val registrar = client.apiHolder.registrar
                if (!registrar.instanceManager.containsInstance(client)) {
                    ErrorLogger.log("missing-instance-error", "Callback to `WebViewClient.onReceivedLoginRequest` failed because native instance was not in the instance manager.", "")
                    return
                }
                val codec = registrar.codec
                MessageChannel(registrar.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedLoginRequest", codec, null)
                    .send(listOf(client, webView, realm, account, args), ReplyHandler(0x0D, wrapped))
            }

            1 -> {
                val wrapped = ReplyWrapper(2)

                val client = owner as FlutterWebViewClient
                val webView = arg1 as WebView
                val handler = arg4 as HttpAuthHandler
                val host = arg2 as String
                val realm = arg3 as String

                val registrar = client.apiHolder.registrar
                if (!registrar.instanceManager.containsInstance(client)) {
                    ErrorLogger.log("missing-instance-error", "Callback to `WebViewClient.onReceivedHttpAuthRequest` failed because native instance was not in the instance manager.", "")
                    return
                }
                val codec = registrar.codec
                // The payload places the handler before host and realm, in a different order from
                // the slot layout.
                MessageChannel(registrar.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpAuthRequest", codec, null)
                    .send(listOf(client, webView, handler, host, realm), ReplyHandler(0x14, wrapped))
            }

            2 -> {
                val view = owner as RenderableView
                val location = arg1 as IntArray
                val output = arg2 as Canvas
                val mainHandler = arg3 as Handler
                val callback = arg4 as HandlerHolder

                val renderer = view.getAttachedRenderer()
                // Drawing happens only when a renderer is attached, its d flag is set and it
                // returns a bitmap. Otherwise the task ends without drawing, quitting the looper
                // or invoking the callback.
                if (renderer != null && renderer.d) {
                    val bitmap = renderer.a.getBitmap()
                    if (bitmap != null) {
                        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).also {
                            it.isFilterBitmap = true
                        }
                        val viewWidth = view.getWidth().toFloat()
                        val viewHeight = view.getHeight().toFloat()
                        val x = location[0].toFloat()
                        val y = location[1].toFloat()
                        // The whole bitmap is scaled into a rectangle of the view's size at
                        // location. For location [10, 20] and a 100 by 50 view, the target is (10,
                        // 20, 110, 70).
                        output.drawBitmap(bitmap, Rect(0, 0, bitmap.width, bitmap.height), RectF(x, y, x + viewWidth, y + viewHeight), paint)

                        // quitSafely lets messages that are already due be handled before the
                        // looper stops.
                        mainHandler.getLooper().quitSafely()
                        callback(true)
                    }
                }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val result = owner as AtomicReference<ViewHierarchy>
                val view = arg1 as View
                @Suppress("UNCHECKED_CAST")
                val exporters = arg2 as List<ViewHierarchyExporter>
                val latch = arg3 as CountDownLatch
                try {
                    // The list holds one window, the root node. addChildren then builds the tree
                    // below it using the exporters.
                    val windows = ArrayList<ViewHierarchyNode>(1)
                    val hierarchy = ViewHierarchy("android_view_system", windows)
                    val root = ViewHierarchyEventProcessor.viewToNode(view)
                    windows.add(root)
                    ViewHierarchyEventProcessor.addChildren(view, root, exporters)
                    result.set(hierarchy)
                    // The latch is released only after the result is set. On an exception it is
                    // not released, and the error is logged through the ILogger held in arg4.
                    latch.countDown()
                } catch (e: Throwable) {
                    (arg4 as ILogger).log(SentryLevel.ERROR, "Failed to process view hierarchy.", e)
                }
            }
        }
    }
}
