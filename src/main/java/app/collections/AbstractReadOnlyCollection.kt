/*
 * Derives membership, emptiness and the string form of a read-only collection from only its size
 * and its iteration.
 */
package app.collections

/**
 * Base of the read-only collections: subclasses give size and iterator.
 */
abstract class AbstractReadOnlyCollection : Collection<Any?> {
  /**
   * This is a linear scan using ==, so equals decides each match and a null element matches a
   * null.
   */
  override fun contains(element: Any?): Boolean {
    for (e in this) {
      if (e == element) {
        return true
      }
    }
    return false
  }

  /**
   * An empty argument returns true, because all over no elements is true.
   */
  override fun containsAll(elements: Collection<Any?>): Boolean = elements.all { contains(it) }

  override fun isEmpty(): Boolean = size == 0

  /**
   * An element that is this collection prints as a placeholder, so toString does not recurse
   * forever.
   */
  override fun toString(): String =
    CollectionJoins.joinToString(this, ", ", "[", "]", { if (it === this) "(this Collection)" else it.toString() }, 24)
}
