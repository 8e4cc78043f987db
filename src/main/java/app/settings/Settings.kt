package app.settings

/** The SDK's settings: debug logging and fragment screen tagging. */
class Settings {
    /** Whether log messages are written to logcat. */
    var enabled = false
    var fragmentTaggingEnabled = true

    fun screenSettings(): Settings = this

    companion object {
        @JvmField
        var instance: Settings? = null
    }
}
