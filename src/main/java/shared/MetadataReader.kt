package shared

import java.io.IOException
import java.nio.ByteBuffer

object MetadataReader {
    /** The font's emoji metadata: the "meta" table of its table directory, as a slice of the font. */
    @JvmStatic
    fun read(font: ByteBuffer): ByteBuffer {
        val buffer = font.duplicate()
        val tables = buffer.getShort(4).toInt() and 0xffff
        for (i in 0 until tables) {
            val entry = 12 + 16 * i
            if (buffer.getInt(entry) == 0x6d657461) {
                val offset = buffer.getInt(entry + 8)
                buffer.position(offset).limit(offset + buffer.getInt(entry + 12))
                return buffer.slice()
            }
        }
        throw IOException("Cannot read metadata.")
    }
}
