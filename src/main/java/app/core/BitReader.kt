package app.core

// Smallest version for issue 10 (issue 7's package): reads bits most significant first.
class BitReader(private val data: ByteArray) {
    private var position = 0

    fun readBit(): Int {
        val bit = data[position ushr 3].toInt() shr (7 - (position and 7)) and 1
        position++
        return bit
    }

    fun readBits(count: Int): Long {
        var value = 0L
        repeat(count) { value = value shl 1 or readBit().toLong() }
        return value
    }
}
