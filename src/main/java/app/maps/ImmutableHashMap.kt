package app.maps

import app.collections.AbstractReadOnlyMap

/**
 * A read-only map holding a copy of the given entries, in their order.
 */
class ImmutableHashMap(entries: Map<Any?, Any?>) : AbstractReadOnlyMap() {
  val backing: Map<Any?, Any?> = LinkedHashMap(entries)

  val entryCount: Int
    get() = backing.size

  override fun get(key: Any?): Any? = backing[key]

  override fun containsKey(key: Any?): Boolean = backing.containsKey(key)
}
