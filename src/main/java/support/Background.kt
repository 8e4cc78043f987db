package support

import java.util.concurrent.Executors

/** Runs work on one background thread. */
object Background {
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "background").apply { isDaemon = true } }

    fun run(task: Runnable) = executor.execute(task)
}
