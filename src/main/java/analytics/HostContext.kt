package analytics

import android.content.Context
import metrics.Metrics
import time.TimeSource

/** What a measurement component reaches through its host. */
interface HostContext {
    fun getContext(): Context
    fun getClock(): TimeSource
    fun getLogger(): Logger
    fun getMetrics(): Metrics
    fun getScheduler(): Scheduler
}
