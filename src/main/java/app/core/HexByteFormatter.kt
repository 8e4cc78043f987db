package app.core

// Formats a byte as two lowercase hex digits
object HexByteFormatter : (Any?) -> String {

    override fun invoke(value: Any?): String {
        // A negative byte prints as two's complement, e.g. -1 gives "ff".
        val b = (value as Number).toByte()
        return "%02x".format(b)
    }
}
