package constraints

/** Follows a constraint tracker: keeps the last state it was told and hands it to its callback (kind 12). */
class StateListener(val callback: (Any?) -> Unit) {
    @Volatile
    var lastValue: Any? = null

    fun notifyCallback(callback: (Any?) -> Unit, value: Any?) = callback(value)
}
