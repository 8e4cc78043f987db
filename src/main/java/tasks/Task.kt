package tasks

import app.async.CallbackRunnable
import app.async.FailureLambda
import app.async.FailureListener
import app.async.SuccessLambda
import app.async.SuccessListener

/**
 * A result that settles once, by succeed or fail. Listeners added before it settles run on the
 * settling thread; those added after run at once.
 */
open class Task {
    private var done = false
    private var result: Any? = null
    private var error: Throwable? = null
    private val pending = ArrayList<Pair<SuccessListener?, FailureListener?>>()

    fun addListeners(success: SuccessListener?, failure: FailureListener?): Task {
        synchronized(this) {
            if (!done) {
                pending.add(success to failure)
                return this
            }
        }
        deliver(success, failure)
        return this
    }

    fun succeed(value: Any?) = settle(value, null)

    fun fail(throwable: Throwable) = settle(null, throwable)

    private fun settle(value: Any?, throwable: Throwable?) {
        val listeners: List<Pair<SuccessListener?, FailureListener?>>
        synchronized(this) {
            check(!done) { "Task already settled" }
            done = true
            result = value
            error = throwable
            listeners = ArrayList(pending)
            pending.clear()
        }
        listeners.forEach { deliver(it.first, it.second) }
    }

    private fun deliver(success: SuccessListener?, failure: FailureListener?) {
        val error = error
        if (error == null && success != null) {
            CallbackRunnable(0, SuccessLambda(success, result, 0)).run()
        } else if (error != null && failure != null) {
            CallbackRunnable(0, FailureLambda(failure, error, 0)).run()
        }
    }
}
