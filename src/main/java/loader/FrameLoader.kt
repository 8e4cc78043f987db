package loader

/** The frame repository's loader slot; frames arrive only through the store so far. */
class FrameLoader {
    companion object {
        @JvmField
        var instance: FrameLoader? = null
    }
}
