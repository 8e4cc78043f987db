/*
 * Adapts two kinds of producer to an Observer: a callback handed a DisposableEmitter, or a
 * function whose return value or thrown error becomes the single event. The constructor used fixes
 * kind, and subscribeActual casts function back to the type that kind implies.
 */
package app.reactive.rx

import app.reactive.core.BooleanDisposable

/**
 * Source built either from a callback that drives a [DisposableEmitter] or from a
 * function whose result (or thrown error) is delivered to the observer.
 */
@Suppress("UNCHECKED_CAST")
internal class CallableSource : ObservableSource {
    val kind: Int
    val function: Function<*>

    constructor(f: () -> Any?) : super() {
        kind = 1
        function = f
    }

    constructor(source: (DisposableEmitter) -> Unit) : super() {
        kind = 0
        function = source
    }

    override fun subscribeActual(observer: Observer) {
        when (kind) {
            0 -> {
                val emitter = DisposableEmitter(observer)
                // The emitter is handed over before the callback runs, so the observer can dispose
                // it before any event is sent.
                observer.onSubscribe(emitter)
                try {
                    (function as (DisposableEmitter) -> Unit)(emitter)
                } catch (error: Throwable) {
                    // A throw from the callback goes through the emitter, so it reaches the
                    // observer only if nothing was emitted or disposed first.
                    emitter.emitError(error)
                }
            }

            else -> {
                val result = BooleanDisposable()
                observer.onSubscribe(result)
                // Checked before and after the call: disposing inside onSubscribe means function
                // never runs, and disposing during the call drops its result or error.
                if (!result.disposed) {
                    runCatching { (function as () -> Any?)() }
                        .onSuccess { value ->
                            if (!result.disposed) {
                                observer.onSuccess(value)
                            }
                        }
                        .onFailure { error ->
                            if (!result.disposed) {
                                observer.onError(error)
                            }
                        }
                }
            }
        }
    }
}
