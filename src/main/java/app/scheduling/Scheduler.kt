package app.scheduling

/** What a timer sets going each time it fires (DeferredAction kind 1). */
fun interface Scheduler {
    fun trigger()
}
