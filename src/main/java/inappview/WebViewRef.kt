package inappview

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.task.DispatchTask
import cloud.mindbox.mobile_sdk.inapp.data.dto.BackgroundDto.LayerDto.ImageLayerDto.ActionDto
import cloud.mindbox.mobile_sdk.inapp.domain.models.InAppType
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import java.util.Timer
import java.util.concurrent.atomic.AtomicReference

fun interface InAppShown { fun onShown() }

fun interface InAppClick { fun onClick() }

/** Who hears of an in-app message shown and clicked. */
class InAppActionCallbacks(private val shown: InAppShown, private val clicked: InAppClick) {
    fun shownListener() = shown
    fun clickListener() = clicked
}

/** An in-app message: its type and who hears of it. */
class InAppWrapper(val inAppType: InAppType, val inAppActionCallbacks: InAppActionCallbacks)

/** Where an in-app message's outcome goes. */
interface InAppEventSink {
    fun sendAction(id: String, url: String, payload: String)
    fun sendDismiss(id: String)
}

/** The in-app message shown in a WebView, with the close timer running until its page reports init. */
class WebViewRef(val inAppWrapper: InAppWrapper, val eventSink: InAppEventSink) {
    var closeTimer: Timer? = null
    var closed = false

    /** Reads an action by its "type": "redirectUrl" or "pushPermission". */
    val gson: Gson = GsonBuilder().registerTypeAdapter(ActionDto::class.java, JsonDeserializer { json, _, _ ->
        val action = json.asJsonObject
        val payload = action.get("intentPayload")?.asString
        when (action.get("type")?.asString) {
            "redirectUrl" -> ActionDto.RedirectUrlActionDto(action.get("value")?.asString, payload)
            "pushPermission" -> ActionDto.PushPermissionActionDto(payload)
            else -> throw IllegalArgumentException("Unknown action " + action.get("type"))
        }
    }).create()

    fun close() {
        closeTimer?.cancel()
        closed = true
    }

    companion object {
        @JvmField
        val currentWebView = AtomicReference<WebView?>()

        @JvmStatic
        fun reset() = currentWebView.set(null)

        /** Removes the current web view, if any, from its parent and destroys it. */
        @JvmStatic
        fun destroy() { currentWebView.getAndSet(null)?.let { (it.parent as? ViewGroup)?.removeView(it); it.destroy() } }
    }
}

/** The page's JavaScript bridge: each action it reports is handled on the main thread. */
class WebViewBridge(val webView: WebView, val ref: WebViewRef) {
    @JavascriptInterface
    fun receiveParam(action: String, data: String) {
        Handler(Looper.getMainLooper()).post(DispatchTask(webView, action, data, this, 10))
    }
}
