package app.reflection

/** The cached callback a timer calls with no receiver and no argument (DeferredAction kind 3). */
object ReflectionCache {
    @JvmStatic
    @Volatile
    var callback: (Any?, Any?) -> Any? = { _, _ -> null }
}
