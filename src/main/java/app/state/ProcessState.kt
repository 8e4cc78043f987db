package app.state

/** State shared across the process: the map and orientation state. */
class ProcessState {
    val mapState = MapStateHolder()
    /** The process-wide occlusion rules. */
    val occluder = occlusion.Occluder()
    val captureState = settings.CaptureState()

    /** The session's captured frames. */
    fun frameStore(): store.FrameStore = app.core.FrameRepository.shared().frames

    companion object {
        @JvmField
        var instance: ProcessState? = null

        @JvmStatic
        fun current(): ProcessState = instance ?: ProcessState().also { instance = it }
    }
}
