package event

/** Where an event goes: the name of its transport backend. */
data class EventContext(val backendName: String)
