package analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock

/**
 * The part of [service] that records engagement: its checks and the services it reads. Engagement
 * is recorded, on the worker, when an activity pauses.
 */
class EngagementComponent(val service: MeasurementService) : Application.ActivityLifecycleCallbacks {
    private var initialized = false

    /** Times engagement from initialization on. */
    var timer: EngagementTimer? = null
        private set

    fun initialize() {
        initialized = true
        timer = EngagementTimer(this)
    }

    override fun onActivityPaused(activity: Activity) {
        val now = SystemClock.elapsedRealtime()
        service.scheduler.post { timer?.recordEngagement(now, false, false) }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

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
