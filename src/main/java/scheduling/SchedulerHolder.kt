package scheduling

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The shared background scheduler: one daemon thread, made on first use. */
object SchedulerHolder {
    @JvmField
    val scheduler: Lazy<Executor> = lazy {
        Executors.newSingleThreadExecutor { Thread(it, "update-scheduler").apply { isDaemon = true } }
    }

    @JvmStatic
    fun scheduler(): Executor = scheduler.value
}
