package app.observers

import app.detect.Disposable
import app.reactive.rx.ObserveOnSource
import app.reactive.rx.Observer

/**
 * Kind 1: runs the ObserveOnSource's function on each success before passing the value on; a throw
 * from the function goes down as the error instead.
 */
@Suppress("UNCHECKED_CAST")
internal class CallbackObserver(
    private val downstream: Observer,
    private val kind: Int,
    private val source: ObserveOnSource,
) : Observer {
    override fun onSubscribe(disposable: Disposable) = downstream.onSubscribe(disposable)

    override fun onSuccess(value: Any?) {
        val hook = runCatching { (source.scheduler as (Any?) -> Any?).invoke(value) }.exceptionOrNull()
        if (hook == null) downstream.onSuccess(value) else downstream.onError(hook)
    }

    override fun onError(error: Throwable) = downstream.onError(error)
}
