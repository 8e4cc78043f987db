package listeners

/** Receives a broadcast value, then the end of that broadcast. */
interface Listener {
    fun onValue(value: Any?)
    fun onFinished()
}
