package app.reactive.rx

import app.dispatch.Dispatcher
import java.util.concurrent.TimeUnit

/** Subscribes to [source] and fails if it does not finish within [delay] on [scheduler]. */
internal class TimerSource(
    val source: CallableSource,
    val delay: Long,
    val timeUnit: TimeUnit,
    val scheduler: Dispatcher,
) : ObservableSource() {
    /**
     * Each subscriber gets its own TimeoutObserver, so every subscription starts its own timer.
     */
    override fun subscribeActual(observer: Observer) {
        val timeout = TimeoutObserver(this, observer)
        source.subscribeActual(timeout)
    }
}
