/*
 * Gives read-only lists their List equality, hashing, searching and sub-list behavior, built on
 * size and get. List iteration goes through ReadOnlyListIterator and plain iteration through
 * IndexedIterator. equals and hashCode are final, so every subclass, SubList included, compares
 * element by element in order with any other List.
 */
package app.collections

import app.iterators.IndexedIterator

abstract class AbstractReadOnlyList : AbstractReadOnlyCollection(),
  List<Any?> {
  override fun listIterator(): ListIterator<Any?> {
    return ReadOnlyListIterator(this, 0)
  }

  override fun listIterator(index: Int): ListIterator<Any?> {
    return ReadOnlyListIterator(this, index)
  }

  final override fun equals(other: Any?): Boolean {
    if (other === this) {
      return true
    } else if (other !is List<*>) {
      return false
    } else {
      val otherList: Collection<*> = other
      // Lists of different sizes are unequal at once; when sizes match, the other iterator's
      // next() can be called once per element without running out.
      if (this.size == otherList.size) {
        val otherIterator = otherList.iterator()

        for (element in this) {
          if (element != otherIterator.next()) {
            return false
          }
        }

        return true
      } else {
        return false
      }
    }
  }

  final override fun hashCode(): Int {
    var hashCode = 1

    for (element in this) {
      // The 31-based fold means that for [1, 2] the hash goes 1, then 1*31+1 = 32, then 32*31+2 =
      // 994, with null counting as 0.
      hashCode = hashCode * 31 + (element?.hashCode() ?: 0)
    }

    return hashCode
  }

  override fun indexOf(element: Any?): Int {
    val iterator = this.iterator()
    var index = 0

    while (iterator.hasNext()) {
      if (iterator.next() == element) {
        return index
      }
      ++index
    }
    return -1
  }

  override fun iterator(): Iterator<Any?> = IndexedIterator(1, this)

  override fun lastIndexOf(element: Any?): Int {
    // Starting past the last element and walking backwards finds the highest matching index first.
    val iterator = this.listIterator(this.size)

    while (iterator.hasPrevious()) {
      if (iterator.previous() == element) {
        // After previous(), nextIndex() is the index of the element just returned; in a size-3
        // list, a match on the first previous() gives 2.
        return iterator.nextIndex()
      }
    }

    return -1
  }

  override fun subList(fromIndex: Int, toIndex: Int): List<Any?> = SubList(this, fromIndex, toIndex)
}
