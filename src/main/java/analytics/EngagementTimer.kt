/*
 * Measures how long a screen stays engaged and records it as an "_e" event with the elapsed time
 * under "_et", merged with the current screen parameters. The EngagementComponent constructor
 * stores the component in state and an EngagementTimeoutTask in delegate. recordEngagement casts
 * both to those types, so it works only on instances built that way. Each accepted record moves
 * startTime to the given time and restarts the timeout task.
 */
package analytics

import android.os.Bundle
import android.os.SystemClock
import io.sentry.transport.d_2

class EngagementTimer {
    val state: Any?
    val delegate: Any?
    var startTime: Long = 0L
    var lastTime: Long = 0L

    constructor(
        engagement: EngagementComponent,
    ) : super() {
        this.state = engagement
        this.delegate = EngagementTimeoutTask(this, engagement.service, 0)
        startTime = SystemClock.elapsedRealtime()
        lastTime = startTime
    }

    constructor(dateProvider: d_2) : super() {
        this.delegate = dateProvider
        this.state = LinkedHashMap<Any?, Any?>(10)
    }

    fun recordEngagement(
        nowMillis: Long,
        hasInteraction: Boolean,
        wasSingleEventToSend: Boolean,
    ): Boolean {
        val engagement = state as EngagementComponent
        engagement.checkWorkerThread()
        engagement.checkActive()
        val service = engagement.service

        if (service.isEnabled()) {
            engagement.preferences().lastEngagementTime
                .set(System.currentTimeMillis())
        }

        var elapsed = nowMillis - startTime

        // Example: startTime 10000 and nowMillis 10600 without interaction give 600 ms, so no
        // event is logged and startTime stays put; any interaction skips this check.
        if (!hasInteraction && elapsed < 1000L) {
            engagement.logger().verbose.logWithValue(
                    elapsed,
                    "Screen exposed for less than 1000 ms. Event not sent. time" )
            return false
        }

        // Without a single pending event the time is counted from the previous record.
        if (!wasSingleEventToSend) {
            elapsed = nowMillis - lastTime
            lastTime = nowMillis
        }

        engagement.logger().verbose.logWithValue(
                elapsed, "Recording user engagement, ms" )
        val params = Bundle()
        params.putLong("_et", elapsed)
        val withScreenId = !service.config.isRestricted()
        BundleUtils.mergeParams(
                engagement.screenService().currentScreenParams(withScreenId),
                params,
                true
        )

        // When a single event is pending, the parameters are still built but no event is logged
        // here, and lastTime is left unchanged.
        if (!wasSingleEventToSend) {
            engagement.eventLogger().logEvent("auto", "_e", params)
        }

        startTime = nowMillis
        val timeoutTask = delegate as EngagementTimeoutTask
        timeoutTask.cancel()
        timeoutTask.schedule(MeasurementFlags.ENGAGEMENT_TIMEOUT.get(null))
        return true
    }
}
