package app.callbacks

import measurement.AnalyticsCore
import android.os.Bundle
import java.util.regex.Pattern

/** Which calls the network log leaves out: URL filters and header-name patterns. */
class NetworkFilters(@JvmField val urlFilters: ArrayList<Any?>, @JvmField val headerPatterns: ArrayList<Pattern>)

object Failures {
    @JvmStatic
    fun fail(message: String): Nothing = throw NoSuchElementException(message)
}

/** The deferred part of an event sent to [sink]: logs it for the app id on the started service. */
class DeferredEvent(val sink: OcclusionHandler, val appId: String?, val name: String?, val params: Bundle?) : Runnable {
    override fun run() {
        (sink.target as AnalyticsCore).session?.events?.logEvent(appId ?: "", name ?: "", params ?: Bundle())
    }
}
