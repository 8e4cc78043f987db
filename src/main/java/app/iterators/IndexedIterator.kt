package app.iterators

/**
 * Walks a list by index, from 0 to its size at each step. Kind 1 is the list walk that
 * AbstractReadOnlyList.iterator() asks for.
 */
class IndexedIterator(val kind: Int, val list: List<Any?>) : Iterator<Any?> {
  var index: Int = 0

  override fun hasNext(): Boolean = index < list.size

  override fun next(): Any? {
    if (!hasNext()) {
      throw NoSuchElementException()
    }
    return list[index++]
  }
}
