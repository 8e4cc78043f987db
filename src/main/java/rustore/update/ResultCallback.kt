/*
 * Passes an async call's outcome to a result reply: a failure is logged under the plugin's tag and
 * forwarded, and a success integer becomes the reply's code.
 */
package rustore.update

import android.util.Log

import app.async.FailureListener
import app.async.SuccessListener
import replies.ResultReply as AppUpdateResultChannel

import appupdate.messages.ErrorInfo as AppUpdateResultOptions

class ResultCallback(val result: AppUpdateResultChannel) :
    SuccessListener, FailureListener {
    override fun onFailure(throwable: Throwable) {
        Log.d("FlutterRustoreUpdate", throwable.toString())
        result.error(throwable)
    }

    override fun onSuccess(value: Any?) {
        // A null or non-Int value makes the cast throw, so no reply is sent.
        result.success(AppUpdateResultOptions().apply { code = (value as Int).toLong() })
    }
}
