// Stand-in for the push and in-app SDK's Flutter plug-in: answers Dart's method calls on its channel from the SDK, and sends in-app events to Dart.
package cloud.mindbox.mobile_sdk

import app.callbacks2.DispatchingListener
import app.callbacks2.ResultCallback
import app.callbacks2.ResultInvoker
import app.settings.SettingsStore
import channel.ViewCodec
import engine.Messenger
import inapp.InAppMessagePlugin
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

class FlutterSdkPlugin {
    fun onAttachedToEngine(messenger: Messenger) {
        Mindbox.registerInAppCallback(DispatchingListener(0, InAppMessagePlugin().also { it.onAttachedToEngine(messenger) }))
        // A call is its method name and arguments; the answer is 0 and the result, or 1 and the error (MethodChannel's form).
        messenger.setMessageHandler(CHANNEL) { message, reply ->
            val codec = ViewCodec.INSTANCE
            val method = codec.readValue(message.order(ByteOrder.LITTLE_ENDIAN))
            val result = object : ResultCallback {
                override fun success(result: Any?) = answer(reply, 0, result)
                override fun error(code: String, message: String?, details: Any?) = answer(reply, 1, code, message, details)
                override fun notImplemented() = reply.reply(null)
            }
            when (method) {
                "getDeviceUUID" -> Mindbox.subscribeDeviceUuid(ResultInvoker(result, 0))
                "getToken" -> ResultInvoker(result, 1)(SettingsStore.storedToken.ifEmpty { null })
                "executeSyncOperation" -> (codec.readValue(message) as List<*>).let { Mindbox.executeSyncOperation(it[0] as String, it[1] as String) { body -> result.success(body) } }
                else -> result.notImplemented()
            }
        }
    }

    private fun answer(reply: Messenger.BinaryReply, vararg values: Any?) {
        val out = ByteArrayOutputStream()
        out.write(values[0] as Int)
        values.drop(1).forEach { ViewCodec.INSTANCE.writeValue(out, it) }
        reply.reply(ByteBuffer.wrap(out.toByteArray()))
    }

    companion object {
        const val CHANNEL = "mindbox.cloud/flutter-sdk"
    }
}
