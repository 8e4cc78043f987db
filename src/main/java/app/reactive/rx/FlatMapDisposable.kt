package app.reactive.rx

import app.detect.Disposable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/** Handle of a flat-map's inner source: disposing it releases the inner subscription. */
internal class FlatMapDisposable(val source: MapSource) : Disposable {
    val disposed = AtomicBoolean()
    val inner = AtomicReference<Disposable?>(null)

    override fun dispose() {
        if (disposed.compareAndSet(false, true)) {
            inner.getAndSet(null)?.dispose()
        }
    }
}
