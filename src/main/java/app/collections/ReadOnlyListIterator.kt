/*
 * Two-way cursor over a list. index is the gap between elements and runs from 0 to size.
 */
package app.collections

/**
 * ListIterator over a read-only list, starting before `index`.
 */
class ReadOnlyListIterator(val list: List<Any?>, var index: Int) : ListIterator<Any?> {
  init {
    // index equal to size is allowed: the cursor then sits after the last element.
    if (index < 0 || index > list.size) {
      throw IndexOutOfBoundsException("index: $index, size: ${list.size}")
    }
  }

  override fun hasNext(): Boolean = index < list.size

  override fun hasPrevious(): Boolean = index > 0

  override fun next(): Any? {
    if (!hasNext()) {
      throw NoSuchElementException()
    }
    // Reads the element after the gap, then moves past it.
    return list[index++]
  }

  override fun nextIndex(): Int = index

  override fun previous(): Any? {
    if (!hasPrevious()) {
      throw NoSuchElementException()
    }
    // Steps back first, then reads. For example, at index 2 previous returns list[1] and leaves
    // index at 1.
    return list[--index]
  }

  override fun previousIndex(): Int = index - 1
}
