package listeners

/** Told when the map plug-in's activity starts and stops. */
interface LifecycleListener {
    fun onStart()

    fun onStop()
}
