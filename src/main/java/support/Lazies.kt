package support

/** Values made on first use. */
object Lazies {
    fun create(factory: () -> Any?): Lazy<Any?> = lazy(factory)
}
