package analytics

import android.util.Log

/** The measurement log, one [LogLevel] per priority. AnalyticsTracker is this class. */
class Logger {
    val warning = LogLevel(Log.WARN)
    val verbose = LogLevel(Log.VERBOSE)
    val debug = LogLevel(Log.DEBUG)
    val info = LogLevel(Log.INFO)
    val error = LogLevel(Log.ERROR)
    val serviceError = LogLevel(Log.ERROR)
    val internalError = LogLevel(Log.ERROR)
    val serviceWarning = LogLevel(Log.WARN)
    val internalWarning = LogLevel(Log.WARN)
}

class LogLevel(private val priority: Int) {
    fun log(message: String?) {
        Log.println(priority, TAG, "$message")
    }

    fun logWithValue(value: Any?, message: String?) {
        Log.println(priority, TAG, "$message: $value")
    }

    fun logWithTwoArgs(first: Any?, second: Any?, message: String?) {
        Log.println(priority, TAG, "$message: $first, $second")
    }

    fun logWithThreeArgs(message: String?, first: Any?, second: Any?, third: Any?) {
        Log.println(priority, TAG, "$message: $first, $second, $third")
    }

    private companion object {
        const val TAG = "Measurement"
    }
}
