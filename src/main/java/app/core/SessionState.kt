package app.core

import app.touch.TouchTracker
import java.lang.ref.WeakReference

/** The name the launch-time task gives a session state it measures. */
typealias TimeSpanTracker = SessionState

/** The launch-time task writes the time to first display through this name. */
var AppLaunchMetrics.elapsedMillis: Long
    get() = timeToInitialDisplay
    set(value) {
        timeToInitialDisplay = value
    }

/** State of the running session: launch timing, capture flags, touches and motions. */
class SessionState {
    /** Wall-clock start of the launch; 0 until the first activity callback sets it. */
    var startTime = 0L
    /** The session's id: 16 random bytes in hex. */
    val id: String = kotlin.random.Random.nextBytes(16).joinToString("", transform = HexByteFormatter)
    var isLaunchPending = true
    var isColdStart = true
    val launchMetrics = AppLaunchMetrics()

    val startTimeMillis: Long
        get() = startTime
    val target: AppLaunchMetrics
        get() = launchMetrics

    var captureSuspended = false
    var captureScheduled = false
    var webViewRef: WeakReference<*>? = null

    /** Receives the session's touches; null stops forwarding. */
    var tracker: TouchTracker? = TouchTracker()

    /** Motions sent to the session (x, y, type and time), oldest first. */
    val motions = ArrayList<Motion>()

    fun update(x: Float, y: Float, type: Int) {
        synchronized(motions) { motions.add(Motion(x, y, type, System.currentTimeMillis())) }
    }

    data class Motion(val x: Float, val y: Float, val type: Int, val time: Long)
}

/** The display rotation (a Surface.ROTATION_* value) and when it last changed. */
class ScreenState {
    var rotation = 0
    var rotationChangedAt = 0L
}
