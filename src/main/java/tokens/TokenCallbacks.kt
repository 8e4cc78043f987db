package tokens

import java.util.concurrent.ConcurrentHashMap

/** One-shot listeners waiting for the push token and the device id, by key. */
object TokenCallbacks {
    @JvmField
    val tokenListeners = ConcurrentHashMap<String, (String?) -> Unit>()

    @JvmField
    val deviceIdListeners = ConcurrentHashMap<String, (String?) -> Unit>()
}
