package app.reactive.core

import app.detect.Disposable

/** A handle that only records that it was disposed. */
class BooleanDisposable : Disposable {
    @Volatile
    var disposed = false

    override fun dispose() {
        disposed = true
    }
}
