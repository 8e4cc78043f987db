// Stand-in for the push and in-app SDK's entry point: init keeps its settings, counts the visit and collects the push providers' tokens; its log lines are kept in its database's monitoring table; sync operations are posted from the background to the endpoint setting mindbox.endpoint; the in-app listener registers with it.
package cloud.mindbox.mobile_sdk

import android.app.NotificationManager
import android.content.Context
import android.util.Log
import app.settings.BooleanSaveAction
import app.settings.CounterSaveAction
import app.settings.SettingsStore
import app.bridge.CallbackDispatcher
import app.callbacks.Callback
import app.events.BackgroundEventSender
import app.support.LoggerConfig
import cloud.mindbox.mobile_sdk.monitoring.data.room.entities.MonitoringEntity
import cloud.mindbox.mobile_sdk.repository.MindboxDatabase_Impl
import cloud.mindbox.mobile_sdk.utils.e_2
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
     * the JSON answer goes to the callback through the background sender's response listener.
     */
    fun executeSyncOperation(name: String, body: String, callback: Callback) = scope.launch {
        try {
            val connection = URL(System.getProperty("mindbox.endpoint", "http://localhost/v3/operations/sync") + "?operation=" + name).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
            val answer = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
            CallbackDispatcher(BackgroundEventSender(), callback).onResponse(answer)
        } catch (e: Exception) {
            log("operation $name not sent: $e")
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
}
