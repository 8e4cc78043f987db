package events

/** The configuration events are sent with; null until one is set. */
object ConfigStore {
    class Configuration(val endpointId: String?)

    @Volatile
    var configuration: Configuration? = null

    fun current(): Configuration? = configuration
}
