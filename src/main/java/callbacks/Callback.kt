package callbacks

/** Gets the result of a scan. */
fun interface Callback {
    fun onResult(result: Any?)
}
