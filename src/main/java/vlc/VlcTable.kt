package vlc

import codec.BitWriter

/** A variable-length code: value i is written as codes[i] in lengths[i] bits. */
class VlcTable(private val codes: IntArray, private val lengths: IntArray) {
    fun write(value: Int, writer: BitWriter) {
        if (value !in codes.indices || lengths[value] == 0) throw IllegalArgumentException("No code for $value")
        writer.writeBits(codes[value], lengths[value])
    }

    companion object {
        /** A table from "value:bits" pairs, for sparse value sets. */
        @JvmStatic
        fun of(vararg entries: String): VlcTable {
            val size = entries.maxOf { it.substringBefore(':').toInt() } + 1
            val codes = IntArray(size)
            val lengths = IntArray(size)
            for (entry in entries) {
                val value = entry.substringBefore(':').toInt()
                val bits = entry.substringAfter(':')
                codes[value] = bits.toInt(2)
                lengths[value] = bits.length
            }
            return VlcTable(codes, lengths)
        }
    }
}
