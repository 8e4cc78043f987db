package collections

import java.util.IdentityHashMap

/** A set that tells members apart by identity, not equals. */
class IdentitySet<T> {
    private val map = IdentityHashMap<T, Boolean>()

    val size: Int get() = map.size

    fun add(value: T): Boolean = map.put(value, true) == null

    fun remove(value: T): Boolean = map.remove(value) != null

    fun clear() = map.clear()
}
