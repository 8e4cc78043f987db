/*
 * Forwards the outcome of an async call to a reply: a failure is logged and sent as an error, a
 * success as a code.
 */
package rustore.update

import android.util.Log

import app.async.FailureListener
import app.async.SuccessListener
import replies.ErrorReply as AppUpdateErrorChannel

import appupdate.messages.ErrorInfo as AppUpdateResultOptions

class ErrorCallback(val result: AppUpdateErrorChannel) :
    SuccessListener, FailureListener {
    override fun onFailure(throwable: Throwable) {
        Log.d("FlutterRustoreUpdate", throwable.toString())
        result.error(throwable)
    }

    override fun onSuccess(value: Any?) {
        // The cast throws unless value is a non-null Int; a value of 3 is sent as code 3L.
        result.success(AppUpdateResultOptions().apply { code = (value as Int).toLong() })
    }
}
