/*
 * A fixed window over a backing read-only list, from offset up to toIndex. It reads through to the
 * backing list by index, and every other list operation comes from AbstractReadOnlyList.
 */
package app.collections

import app.text.DebugLog
import app.util.RangeChecks

import java.util.RandomAccess

class SubList(
  val list: AbstractReadOnlyList,
  val offset: Int,
  toIndex: Int,
) : AbstractReadOnlyList(),
  RandomAccess {
  val length: Int

  init {
    // The range is validated against the backing list's size once, and the window length is then
    // fixed.
    RangeChecks.checkRange(offset, toIndex, list.size)
    this.length = toIndex - offset
  }

  override val size: Int
    get() {
      return length
    }

  override fun get(index: Int): Any? {
    val size = this.length
    // Only 0 until length is accepted; with length 3, index 3 throws.
    if (index !in 0 until size) {
      throw IndexOutOfBoundsException(DebugLog.concat("index: ", index, size, ", size: "))
    } else {
      // Indices are shifted by offset: with offset 2, index 1 reads backing index 3.
      return this.list.get(this.offset + index)
    }
  }
}
