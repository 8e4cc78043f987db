package app.collections

object PigeonCodecs {
    /** The arguments of a call to Dart, as the list the codec sends. */
    @JvmStatic
    fun wrapArgs(vararg args: Any?): List<Any?> = listOf(*args)
}
