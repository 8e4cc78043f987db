package app.async

import app.dispatch.CallbackDispatcher

// Smallest version of issue 4's DispatchLambda (its file is still excluded here): the failure
// delivery MultiHandler.setException joins to. Drop this file once DispatchLambda.kt compiles.
class DispatchLambda {
    class DispatchReceiver(private val error: Throwable) : (ListenerHolder) -> Unit {
        override fun invoke(listener: ListenerHolder) {
            val failureListener = listener.failureListener
            if (failureListener != null) {
                CallbackDispatcher.dispatch(null, FailureLambda(failureListener, error, 1))
            }
        }
    }
}
