package webview

import channel.StandardMessageCodec
import engine.Messenger
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** What the webview callbacks to Dart share: the messenger, the instance manager and the codec. */
class ProxyApiRegistrar(val binaryMessenger: Messenger) {
    val instanceManager = InstanceManager(FinalizationListener(InstanceManagerApi(binaryMessenger)))
    val codec: StandardMessageCodec = InstanceCodec(instanceManager)
}

/** The webview codec: a native instance travels as its identifier in the instance manager (type 128). */
class InstanceCodec(private val instanceManager: InstanceManager) : StandardMessageCodec() {
    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        if (value == null || value is Boolean || value is Number || value is String || value is ByteArray ||
            value is List<*> || value is Map<*, *>
        ) {
            super.writeValue(stream, value)
        } else {
            stream.write(128)
            super.writeValue(stream, instanceManager.addHostCreatedInstance(value))
        }
    }

    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? =
        if (type == 128.toByte()) instanceManager.getInstance((readValue(buffer) as Number).toLong())
        else super.readValueOfType(type, buffer)
}
