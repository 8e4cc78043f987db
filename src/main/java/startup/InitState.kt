package startup

/** Whether the push SDK's init has been called. */
object InitState {
    @Volatile
    var initialized = false

    fun wasNeverInitialized() = !initialized
}
