package events

import android.content.Context
import java.util.concurrent.ConcurrentLinkedQueue

/** Queues an event of the given kind for sending. */
class EventTask(val context: Context, val kind: Int, val event: Any) : Runnable {
    override fun run() {
        queue.add(this)
    }

    companion object {
        val queue = ConcurrentLinkedQueue<EventTask>()
    }
}
