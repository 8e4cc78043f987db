package remote

import app.detect.Disposable

/** Follows a stream: its subscription, each value and its end. */
interface TaskListener {
    fun onSubscribe(subscription: Disposable)
    fun onNext(msg: Any?)
    fun onComplete()
}
