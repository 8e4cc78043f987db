package app.callbacks

/** Holds a value made by the factory on first use. */
class LazyHolder(factory: () -> Any?) {
    val value by lazy(factory)
}
