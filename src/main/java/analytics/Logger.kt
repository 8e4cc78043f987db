package analytics

import android.util.Log

/** The measurement log, one [LogLevel] per priority. AnalyticsTracker is this class. */
class Logger {
    val warning = LogLevel(Log.WARN)
    val verbose = LogLevel(Log.VERBOSE)
}

class LogLevel(private val priority: Int) {
    fun log(message: String) {
        Log.println(priority, TAG, message)
    }

    fun logWithValue(value: Any?, message: String) {
        Log.println(priority, TAG, "$message: $value")
    }

    private companion object {
        const val TAG = "Measurement"
    }
}
