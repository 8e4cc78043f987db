package analytics

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

/** Runs the measurement work on one looper thread, the worker. */
class Scheduler(private val handler: Handler) {
    fun post(task: Runnable) {
        handler.post(task)
    }

    fun postDelayed(task: Runnable, delayMillis: Long) {
        handler.postDelayed(task, delayMillis)
    }

    fun remove(task: Runnable) {
        handler.removeCallbacks(task)
    }

    fun checkOnWorkerThread() {
        check(Looper.myLooper() == handler.looper) { "Call expected from worker thread" }
    }

    companion object {
        @JvmStatic
        fun newWorker(): Scheduler {
            val thread = HandlerThread("Measurement Worker")
            thread.start()
            return Scheduler(Handler(thread.looper))
        }
    }
}
