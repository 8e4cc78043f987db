/*
 * Runs screen captures on one shared daemon timer and keeps requests that have not started in a
 * shared queue. The static schedule creates the queue and the timer on first use, adds the
 * request, and posts a zero-delay task that takes it off the queue and captures it. Instances
 * carry volatile capture flags and a pause gate.
 */
package app.core

import capture.CaptureRequest
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Schedules screen captures; a capture pause holds its gate closed. The shared capture timer runs
 * each request, which waits in [pending] until it has run.
 */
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
        @JvmField
        var timer: Timer? = null
        @JvmField
        var sendImmediately = false
        @JvmField
        var pending: ConcurrentLinkedQueue<CaptureRequest>? = null

        @JvmStatic
        fun schedule(request: CaptureRequest?) {
            // A null request returns early, so no queue or timer is created for it.
            if (request == null) return
            val queue = pending ?: ConcurrentLinkedQueue<CaptureRequest>().also { pending = it }
            queue.add(request)
            (timer ?: Timer("capture", true).also { timer = it }).schedule(object : TimerTask() {
                override fun run() {
                    // The request is dequeued before capture, so the queue holds only requests
                    // that have not begun.
                    queue.remove(request)
                    request.capture()
                }
            }, 0)
        }
    }
}
