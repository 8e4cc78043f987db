package app.core

import analytics.MeasurementService

/** Work the trigger receiver posts to the measurement worker; kind 4 processes available triggers. */
class DispatchRunnable(val kind: Int) : Runnable {
    var target: Any? = null

    override fun run() {
        when (kind) {
            4 -> (target as MeasurementService).processTriggers()
        }
    }
}
