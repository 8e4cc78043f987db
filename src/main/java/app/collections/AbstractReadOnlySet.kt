/*
 * Set equality and hashing: two sets are equal when sizes match and one contains all of the other,
 * and the hash is the sum of element hashes.
 */
package app.collections

abstract class AbstractReadOnlySet : AbstractReadOnlyCollection(),
  Set<Any?> {
  final override fun equals(other: Any?): Boolean {
    if (other === this) {
      return true
    } else if (other !is Set<*>) {
      return false
    } else {
      val otherSet: Set<*> = other
      return if (this.size == otherSet.size) this.containsAll(otherSet) else false
    }
  }

  final override fun hashCode(): Int {
    var h = 0

    for (e in this) {
      // Null elements contribute 0, and addition makes the result independent of iteration order.
      h += e?.hashCode() ?: 0
    }

    return h
  }
}
