/*
 * Turns an async call's outcome into a list reply sent through the handler's extra property: a
 * failure becomes an error list, and a success prepends a null to the handler's target list.
 */
package rustore.update

import app.async.FailureListener
import app.async.SuccessListener

import app.sessionstate.ActionHandler
import app.sessionstate.SystemProperty

import app.outcome.ResultSuccess

import app.util.ErrorUtils

import java.util.ArrayList

class ErrorListCallback(val wrapper: ActionHandler) :
    SuccessListener,
    FailureListener {
    override fun onFailure(throwable: Throwable) {
        val list = ErrorUtils.toErrorList(throwable)
        (wrapper.extra as SystemProperty).send(list)
    }

    override fun onSuccess(result: Any?) {
        // Only checks the type, and throws if result is not a ResultSuccess.
        result as ResultSuccess
        // The target list is changed in place, so every existing element shifts up by one index.
        val reply = wrapper.target as ArrayList<Any?>
        // The success slot of the reply carries no value
        reply.add(0, null)
        (wrapper.extra as SystemProperty).send(reply)
    }
}
