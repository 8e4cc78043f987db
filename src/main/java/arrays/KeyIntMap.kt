package arrays

/** Keys with an int each, in two parallel arrays of which the first size entries are used. */
class KeyIntMap(capacity: Int = 4) {
    var keys = arrayOfNulls<Any?>(capacity)
    var values = IntArray(capacity)
    var size = 0

    fun add(key: Any, value: Int) {
        if (size == keys.size) {
            keys = keys.copyOf(size * 2)
            values = values.copyOf(size * 2)
        }
        keys[size] = key
        values[size++] = value
    }
}
