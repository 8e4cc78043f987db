package logging

import support.Logs

/** The push part's log. */
object PushLog {
    fun info(owner: Any, message: String) = Logs.info(owner, message)
}
