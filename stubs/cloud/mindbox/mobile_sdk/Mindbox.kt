// Stand-in for the push and in-app SDK's entry point: init keeps its settings, counts the visit and collects the push providers' tokens; its log lines are kept in its database's monitoring table; the in-app listener registers with it.
package cloud.mindbox.mobile_sdk

import android.app.NotificationManager
import android.content.Context
import android.util.Log
import app.settings.BooleanSaveAction
import app.settings.CounterSaveAction
import app.settings.SettingsStore
import app.support.LoggerConfig
import cloud.mindbox.mobile_sdk.monitoring.data.room.entities.MonitoringEntity
import cloud.mindbox.mobile_sdk.repository.MindboxDatabase_Impl
import cloud.mindbox.mobile_sdk.utils.e_2
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import listener.Listener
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
