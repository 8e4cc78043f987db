package analytics

import android.content.Context
import metrics.Metrics
import time.TimeSource

/** The measurement host: its context, clock and components. */
class AnalyticsHost(
    val context: Context,
    val clock: TimeSource,
    val logger: Logger,
    val metrics: Metrics,
    val scheduler: Scheduler,
    val settings: Settings,
    val storage: Storage,
    val utilities: Utilities,
) {
    companion object {
        /** Throws when the component has not been created. */
        @JvmStatic
        fun checkReady(component: Any?) {
            checkNotNull(component) { "Component not created" }
        }

        /** Throws when the component has not been created or not initialized. */
        @JvmStatic
        fun checkInitialized(component: HostComponent?) {
            checkReady(component)
            check(component!!.initialized) { "Component not initialized: " + component.javaClass }
        }
    }
}

/** A host component that must be initialized before use. */
open class HostComponent {
    @Volatile
    var initialized = false
}

open class Storage : HostComponent()

open class Utilities : HostComponent()

open class Settings

