/*
 * Validates a sub-range from fromIndex up to toIndex within a sequence of the given size.
 */
package app.util

object RangeChecks {
  /** Throws unless 0 <= fromIndex <= toIndex <= size. */
  @JvmStatic
  fun checkRange(fromIndex: Int, toIndex: Int, size: Int) {
    // Bounds are checked before order: fromIndex 5, toIndex 2 and size 10 throws
    // IllegalArgumentException, while toIndex 11 throws IndexOutOfBoundsException.
    if (fromIndex < 0 || toIndex > size) {
      throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
    }
    if (fromIndex > toIndex) {
      throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
    }
  }
}
