package rustore.update

import app.async.FailureListener
import app.async.SuccessListener

import app.messaging.ResultWrapper
import app.sessionstate.SystemProperty

import app.outcome.ResultSuccess

import app.util.ErrorUtils

import java.util.ArrayList

class ErrorListCallback(val wrapper: ResultWrapper) :
    SuccessListener,
    FailureListener {
    override fun onFailure(throwable: Throwable) {
        val list = ErrorUtils.toErrorList(throwable)
        (wrapper.callback as SystemProperty).send(list)
    }

    override fun onSuccess(result: Any?) {
        // The cast only checks the type; result is otherwise unused, and a non-ResultSuccess value
        // throws before any reply is sent.
        result as ResultSuccess
        val reply = wrapper.reply as ArrayList<Any?>
        // The success slot of the reply carries no value
        reply.add(0, null)
        (wrapper.callback as SystemProperty).send(reply)
    }
}
