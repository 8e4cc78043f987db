package app.state

/** State shared across the process: the map and orientation state. */
class ProcessState {
    val mapState = MapStateHolder()
    /** The process-wide occlusion rules. */
    val occluder = occlusion.Occluder()

    companion object {
        @JvmField
        var instance: ProcessState? = null
    }
}
