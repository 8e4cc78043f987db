package app.reactive.rx

import app.detect.Disposable

/** Receives one subscription handle, then at most one success or one error. */
interface Observer {
    fun onSubscribe(disposable: Disposable)
    fun onSuccess(value: Any?)
    fun onError(error: Throwable)
}
