package app.util

import android.util.Log

object DebugLog {
    /** Logs the message under the simple class name of its source. */
    @JvmStatic
    fun log(source: Any, message: String) {
        Log.i(source.javaClass.simpleName, message)
    }
}
