/*
 * Implements the Map contract for maps whose instances must really be ImmutableHashMap; several
 * members cast this to it and throw ClassCastException otherwise. Size and emptiness come from
 * entryCount. Entries and keys are MapView objects over the map, distinguished by a second
 * argument of 0 or 1, and values are a MapValues view. Equality, hashing and text output are built
 * from those views.
 */
package app.collections

import app.callbacks.HandlerHolder
import app.maps.ImmutableHashMap
import app.maps.MapValues
import app.maps.MapView

abstract class AbstractReadOnlyMap : Map<Any?, Any?> {
  final override fun containsValue(value: Any?): Boolean {
    // Linear scan over the entry view; stops at the first entry whose value equals the argument,
    // null matching null.
    val entrySet = this.entries
    var found = false
    if (!entrySet.isEmpty()) {
      for (entry in entrySet) {
        if (entry.value == value) {
          found = true
          break
        }
      }
    }

    return found
  }

  final override val entries: Set<Map.Entry<Any?, Any?>>
    get() {
      val map = this as ImmutableHashMap
      @Suppress("UNCHECKED_CAST")
      return MapView(map, 0) as Set<Map.Entry<Any?, Any?>>
    }

  final override fun equals(other: Any?): Boolean {
    if (other === this) {
      return true
    } else if (other !is Map<*, *>) {
      return false
    } else {
      val map = this as ImmutableHashMap
      val otherSize = other.size
      // A size mismatch ends the comparison before any lookup.
      if (map.entryCount != otherSize) {
        return false
      } else {
        val otherEntries = other.entries
        if (!otherEntries.isEmpty()) {
          for (entry in otherEntries) {
            // A null entry cannot match any entry of this map, so the maps are unequal.
            if (entry == null) {
              return false
            }
            val key = entry.key
            val value = entry.value
            val current = map.get(key)
            // The containsKey check separates a missing key from a key mapped to null: if the
            // other map has k→null and this map lacks k, get returns null for both, but the maps
            // are still unequal.
            if (value != current || (current == null && !map.containsKey(key))) {
              return false
            }
          }
        }
        return true
      }
    }
  }

  final override fun hashCode(): Int {
    // Delegating to the entry set keeps the hash consistent with equals for equal maps.
    return this.entries.hashCode()
  }

  final override fun isEmpty(): Boolean {
    return (this as ImmutableHashMap).entryCount == 0
  }

  final override val keys: Set<Any?>
    get() {
      val map = this as ImmutableHashMap
      return MapView(map, 1)
    }

  final override val size: Int
    get() {
      return (this as ImmutableHashMap).entryCount
    }

  final override fun toString(): String {
    // Produces entries joined by ", " inside braces, for example "{…, …}".
    return CollectionJoins.joinToString(this.entries, ", ", "{", "}", HandlerHolder(21, this), 24)
  }

  final override val values: Collection<Any?>
    get() {
      val map = this as ImmutableHashMap
      return MapValues(map)
    }
}
