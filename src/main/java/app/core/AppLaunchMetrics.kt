package app.core

/**
 * Holds the timing info for an app launch and the type of launch.
 *
 * Supports conversion to a map.
 */
data class AppLaunchMetrics(
    var timeToStart: Long = 0,
    var timeToInitialDisplay: Long = 0,
    var timeToInteractive: Long = 0,
    var startType: String? = null
) {
    /**
     * Keys match the property names, and startType may map to null.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "startType" to startType,
        "timeToStart" to timeToStart,
        "timeToInitialDisplay" to timeToInitialDisplay,
        "timeToInteractive" to timeToInteractive
    )
}
