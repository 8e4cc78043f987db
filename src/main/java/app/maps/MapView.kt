package app.maps

import app.collections.AbstractReadOnlySet
import java.util.AbstractMap

/**
 * Read-only set view of a map: kind 0 its entries (hashed key ^ value), kind 1 its keys.
 */
class MapView(val map: ImmutableHashMap, val kind: Int) : AbstractReadOnlySet() {
  override val size: Int
    get() = map.entryCount

  override fun iterator(): Iterator<Any?> =
    if (kind == 0) {
      map.backing.entries.map { AbstractMap.SimpleImmutableEntry(it.key, it.value) }.iterator()
    } else {
      map.backing.keys.toList().iterator()
    }
}
