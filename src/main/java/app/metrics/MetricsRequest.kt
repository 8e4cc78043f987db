package app.metrics

/** One SDK event for the analytics back end. */
data class MetricsRequest(val eventType: String, val parameters: Map<String, String>)
