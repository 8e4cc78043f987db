/*
 * Either subscribes upstream at once with the observer wrapped in a CallbackObserver built from
 * this source, or posts a task built from this source and the observer to a Dispatcher. scheduler
 * holds the function or the Dispatcher, as kind says.
 */
package app.reactive.rx

import app.callbacks.HandlerHolder
import app.observers.CallbackObserver
import app.dispatch.Dispatcher

/**
 * Kind 0 wraps the observer with a callback; kind 1 subscribes on the given [Dispatcher].
 */
internal class ObserveOnSource : ObservableSource {
    val kind: Int
    val source: ObservableSource
    val scheduler: Any

    constructor(source: ObservableSource, f: Function1<*, *>) : super() {
        kind = 0
        this.source = source
        scheduler = f
    }

    constructor(source: ObservableSource, scheduler: Dispatcher) : super() {
        kind = 1
        this.source = source
        this.scheduler = scheduler
    }

    override fun subscribeActual(observer: Observer) {
        when (kind) {
            0 -> {
                val observeOn = CallbackObserver(observer, 1, this)
                source.subscribeActual(observeOn)
            }

            else -> {
                // subscribeActual returns after posting and does not subscribe to source itself.
                val task = HandlerHolder(this, 1, observer)
                (scheduler as Dispatcher).post(task)
            }
        }
    }
}
