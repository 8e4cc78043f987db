package app.async

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/**
 * Фабрика планировщиков: kind 0 создаёт пул из одного потока,
 * остальные значения — Handler главного потока.
 */
class SchedulerProvider(private val kind: Int) : () -> Any {
    /**
     * Each invoke builds a new executor or Handler, and nothing is cached.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> Executors.newFixedThreadPool(1)
            else -> Handler(Looper.getMainLooper())
        }
    }

    /**
     * Shared providers still create a fresh scheduler on every call.
     */
    companion object {
        @JvmField
        val backgroundExecutor = SchedulerProvider(0)

        @JvmField
        val mainHandler = SchedulerProvider(1)
    }
}
