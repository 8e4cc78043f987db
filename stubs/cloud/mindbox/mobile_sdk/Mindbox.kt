// Stand-in for the push and in-app SDK's entry point: init keeps its settings, counts the visit and collects the push providers' tokens; its log lines are kept in its database's monitoring table; sync operations are posted from the background to the endpoint setting mindbox.endpoint; the in-app listener registers with it; it shows its WebView in-app over an activity.
package cloud.mindbox.mobile_sdk

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.bridge.CallbackDispatcher
import app.scope.InAppScope
import app.settings.BooleanSaveAction
import app.settings.CounterSaveAction
import app.settings.SettingsStore
import app.callbacks.Callback
import app.events.BackgroundEventSender
import app.support.LoggerConfig
import cloud.mindbox.mobile_sdk.inapp.domain.models.InAppType
import cloud.mindbox.mobile_sdk.inapp.domain.models.Layer
import cloud.mindbox.mobile_sdk.models.MindboxError
import cloud.mindbox.mobile_sdk.monitoring.data.room.entities.MonitoringEntity
import cloud.mindbox.mobile_sdk.repository.MindboxDatabase_Impl
import cloud.mindbox.mobile_sdk.utils.e_2
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import inappview.InAppActionCallbacks
import inappview.InAppEventSink
import inappview.InAppWrapper
import inappview.WebViewBridge
import inappview.WebViewRef
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import listener.Listener
import org.json.JSONObject
import logging.Logger
import model.MonitoringEvent
import monitoring.MonitoringMapper
import repository.invalidation.InvalidationFlowLauncher
import repository.observer.InvalidationObserver
import push.token.PushTokenProvider
import push.token.collectPushTokens
import sdk.SdkCore

object Mindbox {
    @Volatile
    var inAppListener: Listener? = null

    /** The SDK's logging component: the tag its log lines go under. */
    val logging = LoggerConfig(Logger())
    val database = MindboxDatabase_Impl(Executors.newSingleThreadExecutor())
    private val scope = CoroutineScope(Dispatchers.IO)

    /** The WebView in-app the SDK holds: its id and its page (a setting pointing at this machine). */
    @JvmField
    val webViewInApp = InAppType.WebView("launch")
    @JvmField
    val webViewLayer = Layer.WebViewLayer().apply {
        baseUrl = "http://localhost:8089/"
        contentUrl = "http://localhost:8089/inapp.html"
    }

    fun init(context: Context, providers: List<PushTokenProvider>) {
        v2.Preferences.init(context)
        SdkCore.pushProviders = providers
        e_2.b(Unit, BooleanSaveAction(0, context.getSystemService(NotificationManager::class.java)!!.areNotificationsEnabled()))
        e_2.b(Unit, CounterSaveAction(SettingsStore.launchCount + 1, 1))
        log("init, visit ${SettingsStore.launchCount}")
        scope.launch {
            collectPushTokens(context, emptyMap()).values.firstOrNull()?.let(SettingsStore::setStoredToken)
            log("push tokens collected")
        }
    }

    /** Writes a log line to logcat and keeps it in the monitoring table. */
    fun log(message: String) {
        Log.i(logging.tag, message)
        database.insertMonitoring(MonitoringEntity("INFO", message))
    }

    /** Gives the kept log lines now and again after each change of the monitoring table (a Room DAO flow). */
    fun subscribeMonitoring(subscription: (List<MonitoringEvent>) -> Unit) {
        scope.launch {
            flow { InvalidationFlowLauncher(database, arrayOf(MindboxDatabase_Impl.MONITORING), InvalidationObserver { }).launch(this) }
                .map { database.monitoringRows().map(MonitoringMapper::toModel) }
                .collect { subscription(it) }
        }
    }

    /**
     * Posts an operation's JSON body from the background to the SDK's endpoint (setting mindbox.endpoint);
     * the JSON answer goes to the callback through the background sender's response listener; a
     * failure (no answer, an HTTP error, a non-JSON answer) goes to onError with the HTTP status.
     */
    fun executeSyncOperation(name: String, body: String, callback: Callback, onError: (MindboxError) -> Unit) = scope.launch {
        var status: Int? = null
        try {
            val connection = URL(System.getProperty("mindbox.endpoint", "http://localhost/v3/operations/sync") + "?operation=" + name).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
            status = connection.responseCode
            val answer = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
            CallbackDispatcher(BackgroundEventSender(), callback).onResponse(answer)
        } catch (e: Exception) {
            log("operation $name not sent: $e")
            onError(MindboxError(status, e.toString()))
        }
    }

    fun registerInAppCallback(listener: Listener) {
        inAppListener = listener
    }

    /** Gives this install's id, made on the first request and kept in the SDK's preferences. */
    fun subscribeDeviceUuid(subscription: (String) -> Unit) {
        val prefs = v2.Preferences.preferences!!
        val uuid = prefs.getString("key_device_uuid", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("key_device_uuid", it).apply()
        }
        subscription(uuid)
    }

    /**
     * Shows the WebView in-app over the activity, hidden until its page reports init: the page's
     * actions come through its bridge, clicks and dismissals go to the in-app listener; a dismissal
     * also removes the view.
     */
    fun showInApp(activity: Activity) {
        val view = WebView(activity)
        view.settings.javaScriptEnabled = true
        view.visibility = View.INVISIBLE
        val id = webViewInApp.inAppId
        val callbacks = InAppActionCallbacks({ log("in-app $id shown") }, { log("in-app $id clicked") })
        val ref = WebViewRef(InAppWrapper(webViewInApp, callbacks), object : InAppEventSink {
            override fun sendAction(id: String, url: String, payload: String) { inAppListener?.onRedirect(id, url, payload) }
            override fun sendDismiss(id: String) { inAppListener?.onDismiss(id); WebViewRef.destroy() }
        })
        view.addJavascriptInterface(WebViewBridge(view, ref), "SdkBridge")
        activity.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        WebViewRef.currentWebView.set(view)
        Volley.newRequestQueue(activity).add(StringRequest(webViewLayer.contentUrl, CallbackDispatcher(webViewLayer, 20, ref), CallbackDispatcher(InAppScope(), 0, null)))
    }
}
