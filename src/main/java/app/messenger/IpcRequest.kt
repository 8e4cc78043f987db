package app.messenger

import android.os.Bundle
import tasks.TaskSource

/**
 * One request to the service: message code [what] with [data]; the reply's Bundle settles
 * [taskSource]'s task, and a request left unanswered for [timeoutMillis] fails it.
 */
class IpcRequest(@JvmField val what: Int, @JvmField val data: Bundle) {
    @JvmField var id = 0
    @JvmField var timeoutMillis = 30_000L
    @JvmField val taskSource = TaskSource()

    override fun toString() = "Request { what=$what id=$id }"
}
