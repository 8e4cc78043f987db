/*
 * Routes onRedirect and onDismiss according to mode. The two-argument constructor takes any mode
 * and target, so the target's type must match the mode. The array constructor sets mode 1 and
 * stores the listeners as a list, so each event reaches them in array order on the caller's
 * thread.
 */
package app.callbacks2

import android.os.Handler
import android.os.Looper
import inapp.InAppMessagePlugin as InAppMessageHandler
import listener.Listener

// Mode 0 forwards each event to the bridge on the main thread; any other mode fans it out to a list of listeners.
class DispatchingListener : Listener {
    val mode: Int
    /**
     * The target is cast on every event, so a target of the wrong type for its mode fails with
     * ClassCastException when an event arrives, not at construction.
     */
    val target: Any?

    constructor(mode: Int, target: Any?) {
        this.mode = mode
        this.target = target
    }

    constructor(listeners: Array<Listener>) {
        mode = 1
        target = listeners.toList()
    }

    override fun onRedirect(
        id: String,
        redirectUrl: String,
        payload: String
    ) {
        when (mode) {
            0 -> {
                val bridge = target as InAppMessageHandler
                // Posting means the bridge call runs later on the main thread, after this method
                // has already returned.
                Handler(Looper.getMainLooper()).post {
                    bridge.onRedirect(id, redirectUrl, payload)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as List<Listener>).forEach {
                    it.onRedirect(id, redirectUrl, payload)
                }
            }
        }
    }

    override fun onDismiss(id: String) {
        when (mode) {
            0 -> {
                val bridge = target as InAppMessageHandler
                Handler(Looper.getMainLooper()).post {
                    bridge.onDismiss(id)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as List<Listener>).forEach {
                    it.onDismiss(id)
                }
            }
        }
    }
}
