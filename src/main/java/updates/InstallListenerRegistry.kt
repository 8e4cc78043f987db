/*
 * Holds a set of install-state listeners and a logger that formats its message with String.format
 * and writes it at info level under a fixed tag.
 */
package updates

import android.util.Log
import com.google.android.play.core.install.zza

/** Listeners for install-state updates, told by the update broadcast receiver. */
class InstallListenerRegistry {
    fun interface InstallStateListener {
        fun onStateUpdate(state: zza)
    }

    class RegistryLogger {
        fun info(format: String, vararg args: Any?) {
            Log.i("InstallListenerRegistry", String.format(format, *args))
        }
    }

    val logger = RegistryLogger()
    /**
     * A plain HashSet, so a listener added twice is held once.
     */
    val listeners: MutableSet<InstallStateListener> = HashSet()
}
