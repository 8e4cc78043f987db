package uxcam

import java.nio.ByteBuffer

/** The session a rage-click detector belongs to, with its start (seconds) and events. */
class RageClickTracker(@JvmField val session: Session, @JvmField val eventLogger: EventLogger) {
    class Session(@JvmField var startTime: Float)

    /** The session's events: name, time into the session and attributes. */
    class EventLogger {
        class Event(val name: String, val time: Float, val attrs: Map<String?, String?>)

        val events = ArrayList<Event>()

        fun logEvent(name: String, time: Float, attrs: Map<String?, String?>) {
            events.add(Event(name, time, attrs))
        }
    }
}

/** The detectors' timers by name. */
object TimerRegistry {
    @JvmField
    val timers = HashMap<String, Any>()

    @JvmStatic
    fun lookup(name: String): Any? = timers[name]
}

/** A request to create a platform view: its type, creation parameters, id and direction. */
class ViewCreationRequest(val viewType: String, val params: ByteBuffer?, val viewId: Int, val direction: Int)
