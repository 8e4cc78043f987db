/*
 * Wraps one upstream subscription so that onError, onSuccess and dispose each act only if a
 * compare-and-set on disposed succeeds. The constructor sets kind and reuses downstream and source
 * for different types: an Observer plus a MapSource, an error callback plus a success callback, or
 * a StreamObserver plus a SerialDrain. Each method casts these fields back according to kind.
 * onSubscribe keeps the upstream Disposable in target so that dispose can release it.
 */
package app.reactive.rx

import app.detect.Disposable
import app.reactive.serial.SerialDrain
import app.reactive.signal.CompleteSignal
import app.reactive.stream.StreamObserver
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Observer shared by several operators, selected by [kind]:
 * 0 runs the source's dispose action, 1 maps an error to a value,
 * 2 forwards to callbacks, 3 feeds a stream observer through a [SerialDrain].
 */
@Suppress("UNCHECKED_CAST")
internal class GuardedObserver : Observer, Disposable, StreamObserver {
    val kind: Int
    val downstream: Any
    val source: Any
    val disposed: AtomicBoolean
    val target: AtomicReference<Disposable?>

    constructor(downstream: Observer, source: MapSource) {
        kind = 0
        this.downstream = downstream
        this.source = source
        disposed = AtomicBoolean()
        target = AtomicReference(null)
    }

    /**
     * marker only selects this overload; its value is never read.
     */
    constructor(downstream: Observer, source: MapSource, marker: Byte) {
        kind = 1
        this.downstream = downstream
        this.source = source
        disposed = AtomicBoolean()
        target = AtomicReference(null)
    }

    constructor(onErrorCallback: (Throwable) -> Unit, onSuccessCallback: (Any?) -> Unit) {
        kind = 2
        // For kind 2, downstream holds the error callback and source holds the success callback.
        downstream = onErrorCallback
        source = onSuccessCallback
        disposed = AtomicBoolean()
        target = AtomicReference(null)
    }

    constructor(downstream: StreamObserver, source: SerialDrain) {
        kind = 3
        this.downstream = downstream
        this.source = source
        disposed = AtomicBoolean()
        target = AtomicReference(null)
    }

    override fun onSubscribe(disposable: Disposable) {
        when (kind) {
            0 -> {
                // Stores disposable only if target is empty; the loop retries while the slot still
                // reads null after a failed swap.
                while (!target.compareAndSet(null, disposable) && target.get() == null) {
                }
                // A dispose that ran before onSubscribe found target empty, so the disposable just
                // stored is released here instead.
                if (disposed.get()) {
                    target.getAndSet(null)?.dispose()
                }
                (downstream as Observer).onSubscribe(this)
            }

            // Kind 1 keeps no upstream reference: the downstream receives the upstream disposable
            // directly, so disposing it never passes through this observer.
            1 -> (downstream as Observer).onSubscribe(disposable)

            2 -> {
                while (!target.compareAndSet(null, disposable) && target.get() == null) {
                }
                if (disposed.get()) {
                    target.getAndSet(null)?.dispose()
                }
            }

            else -> {
                while (!target.compareAndSet(null, disposable) && target.get() == null) {
                }
                if (disposed.get()) {
                    target.getAndSet(null)?.dispose()
                }
                (downstream as StreamObserver).onSubscribe(this)
            }
        }
    }

    override fun onComplete() {
        disposed.set(true)
        val drain = source as SerialDrain
        // Checking done under the drain's lock lets only the first completion enqueue
        // CompleteSignal; drain() is then called outside the lock.
        synchronized(drain.lock) {
            if (!drain.done) {
                drain.done = true
                drain.queue.offer(CompleteSignal)
            }
        }
        (source as SerialDrain).drain()
    }

    override fun dispose() {
        when (kind) {
            0 -> if (disposed.compareAndSet(false, true)) {
                val mapSource = source as MapSource
                // Kind 0 runs the MapSource action before releasing upstream. If the action
                // throws, upstream is still disposed and the thrown error goes to
                // downstream.onError.
                runCatching { (mapSource.mapper as () -> Unit).invoke() }
                    .onFailure { fallback ->
                        target.getAndSet(null)?.dispose()
                        (downstream as Observer).onError(fallback)
                    }
                    .onSuccess {
                        target.getAndSet(null)?.dispose()
                    }
            }

            1, 2 -> if (disposed.compareAndSet(false, true)) {
                target.getAndSet(null)?.dispose()
            }

            else -> if (disposed.compareAndSet(false, true)) {
                (source as SerialDrain).dispose()
                target.getAndSet(null)?.dispose()
            }
        }
    }

    override fun onNext(value: Any?) {
        val drain = source as SerialDrain
        drain.enqueue(value)
        drain.drain()
    }

    override fun onError(error: Throwable) {
        when (kind) {
            0 -> if (disposed.compareAndSet(false, true)) {
                (downstream as Observer).onError(error)
            }

            1 -> if (disposed.compareAndSet(false, true)) {
                // Kind 1 turns an error into a success: the mapper's return value goes to
                // onSuccess, and a throw from the mapper is sent as the new error. For example, a
                // mapper returning 0 turns any failure into onSuccess(0).
                val result = runCatching {
                    ((source as MapSource).mapper as (Throwable) -> Any?).invoke(error)
                }
                val observer = downstream as Observer
                result
                    .onSuccess { value -> observer.onSuccess(value) }
                    .onFailure { fallback -> observer.onError(fallback) }
            }

            2 -> if (disposed.compareAndSet(false, true)) {
                (downstream as (Throwable) -> Unit).invoke(error)
            }

            else -> if (disposed.compareAndSet(false, true)) {
                (source as SerialDrain).dispose()
                (downstream as StreamObserver).onError(error)
            }
        }
    }

    override fun onSuccess(value: Any?) {
        when (kind) {
            0, 1 -> if (disposed.compareAndSet(false, true)) {
                (downstream as Observer).onSuccess(value)
            }

            else -> if (disposed.compareAndSet(false, true)) {
                (source as (Any?) -> Unit).invoke(value)
            }
        }
    }
}
