package app.state

/** State shared across the process: the map and orientation state. */
class ProcessState {
    val mapState = MapStateHolder()

    companion object {
        @JvmField
        var instance: ProcessState? = null
    }
}
