package analytics

/** The measurement worker; checkOnWorkerThread throws when called from any other thread. */
open class Scheduler {
    @Volatile
    var workerThread: Thread? = null

    fun checkOnWorkerThread() {
        check(Thread.currentThread() === workerThread) { "Call expected from worker thread" }
    }
}
