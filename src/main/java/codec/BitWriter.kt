package codec

import java.io.ByteArrayOutputStream

/** Writes bits most significant first into bytes; [toByteArray] pads the last byte with zeros. */
class BitWriter {
    private val out = ByteArrayOutputStream()
    private var current = 0
    private var used = 0
    private val bits = StringBuilder()

    fun writeBit(bit: Int) {
        current = current shl 1 or (bit and 1)
        bits.append(bit and 1)
        if (++used == 8) {
            out.write(current)
            current = 0
            used = 0
        }
    }

    /** The low [count] bits of [value], highest first. */
    fun writeBits(value: Int, count: Int) {
        for (i in count - 1 downTo 0) writeBit(value ushr i and 1)
    }

    fun toByteArray(): ByteArray {
        val bytes = out.toByteArray()
        return if (used == 0) bytes else bytes + (current shl (8 - used)).toByte()
    }

    /** The bits written so far, as '0' and '1' characters. */
    override fun toString() = bits.toString()
}
