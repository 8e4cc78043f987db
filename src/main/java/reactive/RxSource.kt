package reactive

import app.async.FailureListener
import app.async.SuccessListener

/** A single-value source: each subscription produces one value or one error. */
fun interface RxSource {
    fun subscribe(onSuccess: SuccessListener, onError: FailureListener)
}
