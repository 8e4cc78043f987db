package events

import listeners.Listener
import java.util.concurrent.CopyOnWriteArraySet

/** The listeners a value is broadcast to. */
class Broadcaster {
    val listeners = CopyOnWriteArraySet<Listener>()
}
