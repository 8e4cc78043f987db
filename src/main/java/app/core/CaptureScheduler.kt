package app.core

/** Schedules screen captures; a capture pause holds its gate closed. */
class CaptureScheduler(val listener: ReadyListener) {
    val gate = CaptureGate()
    @Volatile var isCapturing = false
    @Volatile var interrupted = false
    @Volatile var isVisible = true
    @Volatile var pendingResume = false

    fun interface ReadyListener {
        fun onReady()
    }

    class CaptureGate {
        @Volatile var paused = false
            private set

        fun setPaused(paused: Boolean) {
            this.paused = paused
        }
    }

    companion object {
        @JvmStatic
        @Volatile
        var pendingCount = 0
    }
}
