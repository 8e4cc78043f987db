package app.core

import app.task.SessionController
import event.EventContext

/** Kind 1: stores a prepared event with the session's events. */
class ScheduleTask(val session: Any?, val event: Any?, val payload: Any?, val kind: Int) : Runnable {
    override fun run() {
        (session as SessionController).stored.add((event as EventContext) to payload)
    }
}
