package app.callbacks

/** A composition whose changes are tracked. */
interface TrackedComposition

/** A composition that records which scopes observe each key. */
class ObservedComposition : TrackedComposition {
    val observations = ScopeMap()
}

/** Keys to the scopes observing them. */
class ScopeMap {
    val map = HashMap<Any, MutableSet<Any>>()

    fun add(key: Any, scope: Any) = map.getOrPut(key) { LinkedHashSet() }.add(scope)

    fun remove(key: Any, scope: Any) {
        val scopes = map[key] ?: return
        scopes.remove(scope)
        if (scopes.isEmpty()) map.remove(key)
    }
}
