/*
 * Keeps distinct ints in a growable array in insertion order: contains scans linearly, add doubles
 * the storage when full, remove shifts later elements left, and CompactSetIterator walks the first
 * size slots.
 */
package arrays

/** A small set of ints kept in an array, in insertion order. */
class CompactSet(capacity: Int) {
    /**
     * A capacity below 4 becomes 4, so the doubling in add never starts from zero.
     */
    var elements = IntArray(maxOf(capacity, 4))
        private set
    var size = 0
        private set

    fun contains(value: Int): Boolean = (0 until size).any { elements[it] == value }

    fun add(value: Int): Boolean {
        if (contains(value)) return false
        if (size == elements.size) elements = elements.copyOf(size * 2)
        elements[size++] = value
        return true
    }

    fun remove(value: Int): Boolean {
        val i = (0 until size).firstOrNull { elements[it] == value } ?: return false
        System.arraycopy(elements, i + 1, elements, i, size - i - 1)
        size--
        return true
    }
}

class CompactSetIterator(private val set: CompactSet) : Iterator<Int> {
    private var next = 0
    override fun hasNext() = next < set.size
    override fun next(): Int = set.elements[next++]
}
