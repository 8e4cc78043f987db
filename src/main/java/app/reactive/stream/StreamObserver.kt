package app.reactive.stream

import app.detect.Disposable

/** Receives a stream of values, then one completion or one error. */
interface StreamObserver {
    fun onSubscribe(disposable: Disposable)
    fun onNext(value: Any?)
    fun onError(error: Throwable)
    fun onComplete()
}
