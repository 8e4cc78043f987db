// Stand-in for the push and in-app SDK's Flutter plug-in: answers Dart's method calls on its channel from the SDK, and sends in-app events to Dart.
package cloud.mindbox.mobile_sdk

import app.callbacks2.DispatchingListener
import app.callbacks2.ResultInvoker
import app.engine.MethodResult
import app.settings.SettingsStore
import engine.Messenger
import inapp.InAppMessagePlugin
import messaging.CallChannel
import messaging.CallCodec

class FlutterSdkPlugin {
    fun onAttachedToEngine(messenger: Messenger) {
        Mindbox.registerInAppCallback(DispatchingListener(0, InAppMessagePlugin().also { it.onAttachedToEngine(messenger) }))
        CallChannel(messenger, CHANNEL, CallCodec.INSTANCE, null).setHandler { call, sink ->
            val result = sink as MethodResult
            when (call.method) {
                "getDeviceUUID" -> Mindbox.subscribeDeviceUuid(ResultInvoker(result, 0))
                "getToken" -> ResultInvoker(result, 1)(SettingsStore.storedToken.ifEmpty { null })
                "executeSyncOperation" -> (call.arguments as List<*>).let { Mindbox.executeSyncOperation(it[0] as String, it[1] as String, ResultInvoker(result, 3)::invoke, ResultInvoker(result, 4)) }
                else -> result.notImplemented()
            }
        }
    }

    companion object {
        const val CHANNEL = "mindbox.cloud/flutter-sdk"
    }
}
