package app.maps

import app.collections.AbstractReadOnlyCollection

/** Read-only view of a map's values. */
class MapValues(val map: ImmutableHashMap) : AbstractReadOnlyCollection() {
  override val size: Int
    get() = map.entryCount

  override fun iterator(): Iterator<Any?> = map.backing.values.toList().iterator()
}
