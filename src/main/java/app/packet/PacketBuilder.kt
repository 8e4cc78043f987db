package app.packet

import java.util.TreeMap

/** A packet of string fields by index; size is the number of fields expected. */
class PacketBuilder(val size: Int) {
    val fields = TreeMap<Int, String>()

    fun set(index: Int, value: String): PacketBuilder {
        fields[index] = value
        return this
    }
}
