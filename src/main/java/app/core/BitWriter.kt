package app.core

import java.io.ByteArrayOutputStream

/** Writes bits most significant first; toByteArray pads the last byte with zero bits. */
class BitWriter {
    private val out = ByteArrayOutputStream()
    private var current = 0
    private var count = 0

    fun writeBit(bit: Int) {
        current = (current shl 1) or (bit and 1)
        if (++count == 8) {
            out.write(current)
            current = 0
            count = 0
        }
    }

    fun writeBits(value: Long, width: Int) = UxCamUtils.writeBits(this, value, width)

    fun toByteArray(): ByteArray {
        val bytes = out.toByteArray()
        return if (count == 0) bytes else bytes + (current shl (8 - count)).toByte()
    }
}
