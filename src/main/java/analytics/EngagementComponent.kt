package analytics

import android.os.Bundle

/** The part of [service] that records engagement: its checks and the services it reads. */
class EngagementComponent(val service: MeasurementService) {
    private var initialized = false

    fun initialize() {
        initialized = true
    }

    fun checkWorkerThread() = service.scheduler.checkOnWorkerThread()

    fun checkActive() = check(initialized) { "Not initialized" }

    fun preferences(): MeasurementPreferences = service.preferences

    fun logger(): Logger = service.log

    fun screenService(): ScreenService = service.screens

    fun eventLogger(): EventLogger = service.events
}

/** Re-records engagement when no event has done so for the timeout. */
class EngagementTimeoutTask(
    val timer: EngagementTimer,
    val service: MeasurementService,
    val kind: Int,
) : Runnable {
    fun schedule(delayMillis: Long) {
        if (delayMillis >= 0) service.scheduler.postDelayed(this, delayMillis)
    }

    fun cancel() = service.scheduler.remove(this)

    override fun run() {
        timer.recordEngagement(android.os.SystemClock.elapsedRealtime(), false, false)
    }
}

/** The screen on show, as event parameters. */
class ScreenService {
    var screenName: String? = null
    var screenClass: String? = null
    var screenId = 0L

    /** Null with no screen; the id only when [withId]. */
    fun currentScreenParams(withId: Boolean): Bundle? {
        if (screenName == null && screenClass == null) return null
        val params = Bundle()
        params.putString("_sn", screenName)
        params.putString("_sc", screenClass)
        if (withId) params.putLong("_si", screenId)
        return params
    }
}

/** Hands logged events on to the measurement back end, here the [events] list. */
class EventLogger(private val log: Logger) {
    class Event(val origin: String, val name: String, val params: Bundle)

    val events: MutableList<Event> = java.util.Collections.synchronizedList(ArrayList())

    fun logEvent(origin: String, name: String, params: Bundle) {
        log.verbose.log("Logging event $origin/$name")
        events.add(Event(origin, name, params))
    }
}

object BundleUtils {
    /** Copies [source]'s entries into [target]; existing keys are kept unless [overwrite]. */
    @JvmStatic
    fun mergeParams(source: Bundle?, target: Bundle, overwrite: Boolean) {
        if (source == null) return
        val copy = Bundle(source)
        if (!overwrite) for (key in target.keySet()) copy.remove(key)
        target.putAll(copy)
    }
}
