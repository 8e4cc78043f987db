/*
 * Relays an async result to an info reply, logging each failure before reporting it and wrapping a
 * successful integer as a code.
 */
package rustore.update

import android.util.Log

import app.async.FailureListener
import app.async.SuccessListener
import replies.InfoReply as AppUpdateResultSink

import appupdate.messages.ErrorInfo as AppUpdateResultOptions

class InfoCallback(val result: AppUpdateResultSink) :
    SuccessListener, FailureListener {
    override fun onFailure(throwable: Throwable) {
        Log.d("FlutterRustoreUpdate", throwable.toString())
        result.error(throwable)
    }

    override fun onSuccess(value: Any?) {
        // value must be a non-null Int, or the cast throws before success is called.
        result.success(AppUpdateResultOptions().apply { code = (value as Int).toLong() })
    }
}
