package app.core

import app.lifecycle.ActivityProvider
import app.state.ProcessState
import kotlinx.coroutines.Dispatchers
import java.io.File

/** The name the launch, rotation and touch parts use for the shared session tracker. */
typealias SessionHolder = SessionTracker

/**
 * The shared session: its state, screen state, screen tags, frames and log file, built from the
 * process state and the config.
 */
class SessionTracker(val processState: ProcessState, private val configProvider: ConfigProvider) {
    private val sessionState = SessionState()
    private val screenState = ScreenState()
    private val trackingState = TrackingState()
    private val screenTagTracker by lazy {
        ScreenTagTracker(io.sentry.hints.i_2(), app.lifecycle.FragmentLifecycleDataProvider(), app.cache.WeakCache(), ScreenTagStateHolder())
    }
    private val logWriter by lazy {
        val dir = ActivityProvider.getContext()?.filesDir ?: File(System.getProperty("java.io.tmpdir"))
        LogFileWriter(File(dir, "session_log/log.txt"), Dispatchers.IO)
    }

    /** Frames captured for the session; the renderer draws the newest. */
    val recorder: FrameRepository
        get() = FrameRepository.shared()

    /** When the session last saw activity, in wall-clock milliseconds. */
    var lastTouched = 0L
        private set

    fun sessionState(): SessionState = sessionState
    fun currentSession(): SessionState = sessionState
    fun screenState(): ScreenState = screenState
    fun trackingState(): TrackingState = trackingState
    internal fun screenTagTracker(): ScreenTagTracker = screenTagTracker
    fun config(): ConfigProvider = configProvider
    internal fun logWriter(): LogFileWriter = logWriter

    fun touch() {
        lastTouched = System.currentTimeMillis()
    }

    /** Whether the session records at all; null until set. */
    class TrackingState(var enabled: Boolean? = null)

    companion object {
        @JvmField
        var instance: SessionTracker? = null
    }
}
