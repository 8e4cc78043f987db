package app.core

/** Reads bits most significant first from a byte array; past the end it reads zeros. */
class BitReader(private val data: ByteArray) {
    private var position = 0

    fun readBit(): Int {
        val index = position shr 3
        if (index >= data.size) return 0
        val bit = (data[index].toInt() shr (7 - (position and 7))) and 1
        position++
        return bit
    }

    fun readBits(count: Int): Long {
        var value = 0L
        repeat(count) { value = (value shl 1) or readBit().toLong() }
        return value
    }
}
