package model

/** A monitoring event as the SDK reports it. */
data class MonitoringEvent(val type: String, val data: String)
