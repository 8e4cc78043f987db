package app.reactive.rx

/** A single-value source; each subscriber gets its own run of [subscribeActual]. */
abstract class ObservableSource {
    abstract fun subscribeActual(observer: Observer)
}
