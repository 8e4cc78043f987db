package app.reactive.schedulers

import app.dispatch.Dispatcher
import app.dispatch.ExecutorDispatcher

/** The shared dispatchers the SDK's sources run on. */
object RxSchedulers {
    private val io: Dispatcher by lazy { ExecutorDispatcher(2, "rx-io") }

    @JvmStatic
    fun io(): Dispatcher = io
}
