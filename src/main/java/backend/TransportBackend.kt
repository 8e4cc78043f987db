package backend

import event.EventPayload

/** A transport backend: prepares an event for storing before it is sent. */
fun interface TransportBackend {
    fun prepare(payload: EventPayload): Any?
}
