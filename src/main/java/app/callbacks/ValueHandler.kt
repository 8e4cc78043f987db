package app.callbacks

/** Receives each value of a stream. */
fun interface ValueHandler {
    fun invoke(value: Any?)
}
