package scheduling

import app.async.SchedulerProvider
import java.util.concurrent.Executor

/** The shared background scheduler: SchedulerProvider's one-thread pool, made on first use. */
object SchedulerHolder {
    @JvmField
    val scheduler: Lazy<Executor> = lazy { SchedulerProvider.backgroundExecutor() as Executor }

    @JvmStatic
    fun scheduler(): Executor = scheduler.value
}
