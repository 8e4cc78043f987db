package app.maps

import java.util.AbstractMap

/**
 * Read-only set view of a map: kind 0 its entries (hashed key ^ value), kind 1 its keys. The
 * element type comes from the caller's view type.
 */
class MapView<E>(val map: ImmutableHashMap, val kind: Int) : AbstractSet<E>() {
  override val size: Int
    get() = map.entryCount

  @Suppress("UNCHECKED_CAST")
  override fun iterator(): Iterator<E> =
    if (kind == 0) {
      map.backing.entries.map { AbstractMap.SimpleImmutableEntry(it.key, it.value) as E }.iterator()
    } else {
      map.backing.keys.map { it as E }.iterator()
    }
}
