package app.util

import app.packet.PacketBuilder

object StringUtils {
    /** Writes a request's body, network flag, network type and HTTP method into the packet's first fields. */
    @JvmStatic
    fun encodePacket(writer: PacketBuilder, body: String, isNetworkCall: Int, networkType: String, httpMethod: Int): PacketBuilder =
        writer.set(0, body).set(1, isNetworkCall.toString()).set(2, networkType).set(3, httpMethod.toString())
}
