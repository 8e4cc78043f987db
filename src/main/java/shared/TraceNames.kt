package shared

object TraceNames {
    /** A trace section name cut to the 127 characters the system trace allows. */
    @JvmStatic
    fun section(name: String): String = if (name.length <= 127) name else name.substring(0, 127)
}
