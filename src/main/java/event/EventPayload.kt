package event

/** An event to send: its name and encoded bytes. */
class EventPayload(val name: String, val bytes: ByteArray)
