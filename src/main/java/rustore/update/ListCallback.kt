/*
 * Sends an async outcome back through a pending reply's callback: an error goes out as the list
 * built by ErrorUtils, and a success goes out as the reply list with null inserted at its front.
 */
package rustore.update

import app.async.FailureListener
import app.async.SuccessListener

import client.PendingReply

import app.sessionstate.SystemProperty

import app.outcome.ResultSuccess

import app.util.ErrorUtils

import java.util.ArrayList

class ListCallback(val wrapper: PendingReply) : SuccessListener,
    FailureListener {
    override fun onFailure(error: Throwable) {
        val list = ErrorUtils.toErrorList(error)
        (wrapper.callback as SystemProperty).send(list)
    }

    override fun onSuccess(result: Any?) {
        result as ResultSuccess
        // The reply list is mutated in place, so an existing [a, b] becomes [null, a, b].
        val reply = wrapper.reply as ArrayList<Any?>
        // The success slot of the reply carries no value
        reply.add(0, null)
        (wrapper.callback as SystemProperty).send(reply)
    }
}
