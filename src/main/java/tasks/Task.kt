package tasks

import app.async.DispatchLambda
import app.async.FailureListener
import app.async.ListenerHolder
import app.async.SuccessListener
import app.dispatch.CallbackDispatcher
import app.platform.MultiHandler
import app.values.ValueDispatchLambda

/**
 * A result that settles once, by succeed or fail: the first settling wins, through MultiHandler's
 * setResult/setException. Listeners added before it settles run on the settling thread; those
 * added after run at once.
 */
open class Task : CallbackDispatcher() {
    fun addListeners(success: SuccessListener?, failure: FailureListener?): Task {
        val listener = ListenerHolder(success, failure)
        val settled = synchronized(this) {
            result ?: run {
                resultListeners.add(listener)
                return this
            }
        }
        val value = settled.value
        if (value is app.util.ExceptionMapper.Failure) {
            DispatchLambda.DispatchReceiver(value.exception).invoke(listener)
        } else {
            ValueDispatchLambda(this, value).invoke(listener)
        }
        return this
    }

    fun succeed(value: Any?) = MultiHandler(23, this).setResult(value)

    fun fail(throwable: Throwable) = MultiHandler(23, this).setException(throwable)
}
