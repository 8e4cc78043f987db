package app.util

import android.util.Log

/** Logs under the caller's class name. */
fun Any.logInfo(message: String) {
    Log.i(this::class.java.simpleName, message)
}

fun Any.logError(message: String, error: Throwable) {
    Log.e(this::class.java.simpleName, message, error)
}
