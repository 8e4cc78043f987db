package app.core

import capture.CaptureRequest
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentLinkedQueue

/** Runs screen captures on the capture timer; a request waits in [pending] until it has run. */
object CaptureScheduler {
    @JvmField
    var timer: Timer? = null
    @JvmField
    var sendImmediately = false
    @JvmField
    var pending: ConcurrentLinkedQueue<CaptureRequest>? = null

    @JvmStatic
    fun schedule(request: CaptureRequest?) {
        if (request == null) return
        val queue = pending ?: ConcurrentLinkedQueue<CaptureRequest>().also { pending = it }
        queue.add(request)
        (timer ?: Timer("capture", true).also { timer = it }).schedule(object : TimerTask() {
            override fun run() {
                queue.remove(request)
                request.capture()
            }
        }, 0)
    }
}
