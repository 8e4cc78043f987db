package app.util

object ErrorUtils {
    /** The error as a channel reply: [class name, message, details with cause and stack trace]. */
    @JvmStatic
    fun toErrorList(throwable: Throwable): ArrayList<Any?> = arrayListOf(
        throwable.javaClass.simpleName,
        throwable.message,
        "Cause: ${throwable.cause}, Stacktrace: ${throwable.stackTraceToString()}",
    )
}
