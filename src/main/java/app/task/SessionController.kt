package app.task

import backend.TransportBackend
import event.EventContext
import event.EventPayload
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor
import java.util.logging.Logger

/** The transport backends by name. */
class BackendRegistry {
    val backends = HashMap<String, TransportBackend>()

    fun find(name: String): TransportBackend? = backends[name]
}

/** Schedules events: each is prepared by its backend and stored for sending, on the executor. */
class SessionController(val backends: BackendRegistry, val executor: Executor) {
    /** The stored events, each with the backend's prepared form. */
    val stored = ConcurrentLinkedQueue<Pair<EventContext, Any?>>()

    /** callback gets null once the event is stored, or the error that stopped it. */
    fun schedule(event: EventContext, payload: EventPayload, callback: (Exception?) -> Unit) =
        executor.execute(DispatchTask(this, event, callback, payload, 0))

    companion object {
        @JvmField
        val logger: Logger = Logger.getLogger("SessionController")
    }
}
