package app.config

/** The tracking config: whether screens are tracked. */
class ConfigRepository {
    var enabled = true

    companion object {
        @JvmField
        var instance: ConfigRepository? = null
    }
}
