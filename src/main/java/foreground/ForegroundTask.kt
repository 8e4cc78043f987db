package foreground

import concurrent.SettableResult

/** A worker that can run in the foreground: it supplies its foreground info as a future. */
fun interface ForegroundWorker {
    fun getForegroundInfoAsync(): SettableResult<*>
}

/** Moves a worker to the foreground unless its [future] was cancelled (kind 14). */
class ForegroundTask(val worker: ForegroundWorker) {
    val future = SettableResult<Any?>()
}
