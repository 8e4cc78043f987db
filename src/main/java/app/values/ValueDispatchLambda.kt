package app.values

import app.async.ListenerHolder
import app.async.SuccessLambda
import app.dispatch.CallbackDispatcher

/** Hands the task's value to a holder's success listener, if it has one. */
class ValueDispatchLambda(private val task: CallbackDispatcher, private val value: Any?) : (ListenerHolder) -> Unit {
    override fun invoke(listener: ListenerHolder) {
        val successListener = listener.successListener ?: return
        CallbackDispatcher.dispatch(null, SuccessLambda(successListener, value, 1))
    }
}
