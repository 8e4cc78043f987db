/*
 * Observer behind three operators, told apart by kind. Kind 0 (from MapSource) maps a success into
 * a further source and subscribes to it. Kind 1 (from TimerSource) races upstream against a task
 * scheduled on the timer's Dispatcher. Kind 2 forwards stream events to three callbacks. upstream
 * holds the subscription from onSubscribe and pending holds the inner disposable or the scheduled
 * task, so dispose can cancel both, while disposed lets only the first terminal event act.
 */
package app.reactive.rx

import app.callbacks.HandlerHolder
import app.callbacks.ValueHandler
import app.detect.Disposable
import app.reactive.stream.StreamObserver
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Observer shared by several operators, selected by [kind]:
 * 0 flat-maps the value into an inner source, 1 fails after the [TimerSource] delay,
 * 2 forwards stream events to callbacks.
 */
@Suppress("UNCHECKED_CAST")
internal class TimeoutObserver : Observer, Disposable, StreamObserver {
    val kind: Int
    val downstream: Any
    val source: Any
    val disposed: AtomicBoolean
    val upstream: AtomicReference<Disposable?>
    val pending: Any

    constructor(downstream: Observer, source: MapSource) {
        kind = 0
        this.downstream = downstream
        this.source = source
        disposed = AtomicBoolean()
        upstream = AtomicReference(null)
        pending = AtomicReference<Disposable?>(null)
    }

    /**
     * Kind 2 spreads its callbacks over the shared fields: onError in pending, onComplete in
     * downstream and onNext in source.
     */
    constructor(onError: (Throwable) -> Unit, onComplete: () -> Unit, onNext: ValueHandler) {
        kind = 2
        pending = onError
        downstream = onComplete
        source = onNext
        disposed = AtomicBoolean()
        upstream = AtomicReference(null)
    }

    constructor(source: TimerSource, downstream: Observer) {
        kind = 1
        this.source = source
        this.downstream = downstream
        disposed = AtomicBoolean()
        upstream = AtomicReference(null)
        pending = AtomicReference<Disposable?>(null)
    }

    override fun onSubscribe(disposable: Disposable) {
        when (kind) {
            0 -> {
                while (!upstream.compareAndSet(null, disposable) && upstream.get() == null) {
                }
                if (disposed.get()) {
                    upstream.getAndSet(null)?.dispose()
                    (pending as AtomicReference<Disposable?>).getAndSet(null)?.dispose()
                }
                (downstream as Observer).onSubscribe(this)
            }

            1 -> {
                while (!upstream.compareAndSet(null, disposable) && upstream.get() == null) {
                }
                val pendingRef = pending as AtomicReference<Disposable?>
                // If already disposed, nothing is scheduled. Otherwise a task built from this
                // observer and the timer is scheduled after timer.delay in timer.timeUnit, and any
                // task it replaces in pending is disposed.
                if (disposed.get()) {
                    upstream.getAndSet(null)?.dispose()
                    pendingRef.getAndSet(null)?.dispose()
                } else {
                    val timer = source as TimerSource
                    val scheduler = timer.scheduler
                    val timeout = HandlerHolder(this, 2, timer)
                    pendingRef.getAndSet(scheduler.schedule(timer.delay, timer.timeUnit, timeout))?.dispose()
                }
                (downstream as Observer).onSubscribe(this)
            }

            else -> {
                while (!upstream.compareAndSet(null, disposable) && upstream.get() == null) {
                }
                if (disposed.get()) {
                    upstream.getAndSet(null)?.dispose()
                }
            }
        }
    }

    override fun onComplete() {
        if (disposed.compareAndSet(false, true)) {
            (downstream as () -> Unit).invoke()
        }
    }

    override fun dispose() {
        when (kind) {
            // Kinds 0 and 1 release both the upstream and the inner source or timer held in
            // pending.
            // pending is released even after a success, so an inner source still running is cancelled.
            0, 1 -> {
                if (disposed.compareAndSet(false, true)) upstream.getAndSet(null)?.dispose()
                (pending as AtomicReference<Disposable?>).getAndSet(null)?.dispose()
            }

            else -> if (disposed.compareAndSet(false, true)) {
                upstream.getAndSet(null)?.dispose()
            }
        }
    }

    override fun onNext(value: Any?) {
        // After a terminal event or dispose, values are dropped instead of reaching the onNext
        // handler.
        if (!disposed.get()) {
            (source as ValueHandler).invoke(value)
        }
    }

    /**
     * For kind 1, an upstream error disposes the scheduled task before the error is forwarded
     * downstream.
     */
    override fun onError(error: Throwable) {
        when (kind) {
            0 -> if (disposed.compareAndSet(false, true)) {
                (downstream as Observer).onError(error)
            }

            2 -> if (disposed.compareAndSet(false, true)) {
                (pending as (Throwable) -> Unit).invoke(error)
            }

            else -> if (disposed.compareAndSet(false, true)) {
                (pending as AtomicReference<Disposable?>).getAndSet(null)?.dispose()
                (downstream as Observer).onError(error)
            }
        }
    }

    /**
     * For kind 1, a success that wins the race disposes the scheduled task before forwarding the
     * value.
     */
    override fun onSuccess(value: Any?) {
        when (kind) {
            // Kind 0 does not forward the value: it asks the mapper for the next source and
            // subscribes to it. The inner disposable goes into pending first, so a dispose during
            // that subscription reaches it.
            0 -> if (disposed.compareAndSet(false, true)) {
                val mapSource = source as MapSource
                val inner = FlatMapDisposable(mapSource)
                (pending as AtomicReference<Disposable?>).set(inner)
                val observer = downstream as Observer
                val innerObserver = io.sentry.f1_2(inner, 1, observer)
                val innerDisposed = inner.disposed
                // inner.disposed is checked before and after the mapper call, so once the inner
                // part is disposed, neither the new source nor a mapper error is passed on. A
                // mapper that throws, say, IllegalArgumentException reports it through
                // innerObserver.onError.
                if (!innerDisposed.get()) {
                    runCatching { (mapSource.mapper as (Any?) -> ObservableSource).invoke(value) }
                        .onSuccess { next ->
                            if (!innerDisposed.get()) {
                                next.subscribeActual(innerObserver)
                            }
                        }
                        .onFailure { error ->
                            if (!innerDisposed.get()) {
                                innerObserver.onError(error)
                            }
                        }
                }
            }

            else -> if (disposed.compareAndSet(false, true)) {
                (pending as AtomicReference<Disposable?>).getAndSet(null)?.dispose()
                (downstream as Observer).onSuccess(value)
            }
        }
    }
}
