package measurement

import analytics.MeasurementService
import analytics.Scheduler
import android.os.Bundle

/** The measurement entry point: its service (once started) and worker scheduler. */
class AnalyticsCore(@JvmField var session: MeasurementService?, private val scheduler: Scheduler) {
    fun getScheduler(): Scheduler = scheduler
}

enum class ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

/** Where a consent came from, with the character it is written as. */
enum class ConsentState(val id: Char) { UNSET('-'), MANIFEST('1'), API('2'), TCF('3'), INITIALIZATION('4') }

/** Receives events for an app id. */
interface EventSink {
    fun onEvent(name: String?, params: String?, msg: Bundle?)
}

/** Logger kind by Android log priority: 1 debug, 2 error, 3 warning, 4 verbose, 0 info. */
object LogLevelSwitchMap {
    @JvmField
    val levels = intArrayOf(0, 0, 4, 1, 0, 3, 2, 2, 0, 0, 0)
}
