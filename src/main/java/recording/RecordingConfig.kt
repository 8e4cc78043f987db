package recording

/** The recording SDK's recording settings. */
class RecordingConfig {
    companion object {
        @JvmStatic
        var instance: RecordingConfig? = null
    }
}
