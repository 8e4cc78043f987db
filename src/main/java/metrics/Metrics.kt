package metrics

/** Counters kept by a measurement host. */
open class Metrics {
    val counters = java.util.concurrent.ConcurrentHashMap<String, Long>()
}
