package app.support

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Invoke at most once per instance, because a continuation can be resumed only once. With okCode
 * 0, r must be a String.
 */
class ResumeCallback(
    private val continuation: Continuation<Any?>,
    private val okCode: Int
) : (@ParameterName(name = "r") Any?) -> Unit {
    override fun invoke(r: Any?) {
        when (okCode) {
            0 -> continuation.resume(r as String)
            // A failure still resumes the waiting caller, with Unit instead of a value.
            else -> continuation.resume(Unit)
        }
    }
}
