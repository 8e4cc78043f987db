/*
 * Guards a single terminal event: whichever of emitError, emitSuccess or dispose first flips
 * disposed wins and runs the onDispose action if one is set, and later calls do nothing. For
 * example, emitSuccess(1) followed by emitError(e) delivers only the success.
 */
package app.reactive.rx

import app.detect.Disposable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/** Emitter that delivers at most one terminal event and runs [onDispose] first. */
class DisposableEmitter(
    val downstream: Observer,
) : Disposable {
    val disposed = AtomicBoolean()
    val onDispose = AtomicReference<(() -> Unit)?>(null)

    fun emitError(error: Throwable) {
        if (disposed.compareAndSet(false, true)) {
            onDispose.get()?.invoke()
            downstream.onError(error)
        }
    }

    fun emitSuccess(value: Any?) {
        if (disposed.compareAndSet(false, true)) {
            onDispose.get()?.invoke()
            downstream.onSuccess(value)
        }
    }

    override fun dispose() {
        if (disposed.compareAndSet(false, true)) {
            onDispose.get()?.invoke()
        }
    }
}
