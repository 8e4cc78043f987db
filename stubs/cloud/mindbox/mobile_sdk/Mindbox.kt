// Stand-in for the push and in-app SDK's entry point: init keeps its settings and collects the push providers' tokens; the in-app listener registers with it.
package cloud.mindbox.mobile_sdk

import android.app.NotificationManager
import android.content.Context
import app.settings.BooleanSaveAction
import app.settings.SettingsStore
import cloud.mindbox.mobile_sdk.utils.e_2
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.Listener
import push.token.PushTokenProvider
import push.token.collectPushTokens
import sdk.SdkCore

object Mindbox {
    @Volatile
    var inAppListener: Listener? = null

    fun init(context: Context, providers: List<PushTokenProvider>) {
        v2.Preferences.init(context)
        SdkCore.pushProviders = providers
        e_2.b(Unit, BooleanSaveAction(0, context.getSystemService(NotificationManager::class.java)!!.areNotificationsEnabled()))
        CoroutineScope(Dispatchers.IO).launch {
            collectPushTokens(context, emptyMap()).values.firstOrNull()?.let(SettingsStore::setStoredToken)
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
