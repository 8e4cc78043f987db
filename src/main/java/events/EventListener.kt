package events

/** Receives the events a dispatcher hands on. */
fun interface EventListener {
    fun onEvent(event: Event)
}
