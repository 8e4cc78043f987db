package app.reactive.rx

/**
 * Operator source selected by [kind]: 0 runs an action on dispose, 1 flat-maps the value,
 * 2 wraps the observer, 3 maps an error to a value.
 */
internal class MapSource : ObservableSource {
    /**
     * kind sets how mapper is cast: () -> Unit for 0, (Any?) -> ObservableSource for 1,
     * (Throwable) -> Any? for 3.
     */
    val kind: Int
    val source: ObservableSource
    val mapper: Function<*>

    constructor(source: ObservableSource, f: () -> Unit) : super() {
        kind = 0
        this.source = source
        mapper = f
    }

    /**
     * Every kind other than 0, 1 and 2 takes the error-mapping branch; kind 0 needs the other
     * constructor, since its mapper takes no argument.
     */
    constructor(source: ObservableSource, f: Function1<*, *>, kind: Int) : super() {
        this.kind = kind
        this.source = source
        mapper = f
    }

    /**
     * Each subscription builds a new wrapping observer, so subscribers share no state.
     */
    override fun subscribeActual(observer: Observer) {
        when (kind) {
            0 -> {
                source.subscribeActual(GuardedObserver(observer, this))
            }

            1 -> {
                source.subscribeActual(TimeoutObserver(observer, this))
            }

            2 -> {
                source.subscribeActual(io.sentry.internal.debugmeta.c_2(observer, 1, this))
            }

            else -> {
                source.subscribeActual(GuardedObserver(observer, this, 0.toByte()))
            }
        }
    }
}
