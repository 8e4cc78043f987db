package bridge

object ErrorFactory {
    /** The error for a value that is not of the type the code expected. */
    @JvmStatic
    fun castFailure(value: Any?): Throwable = ClassCastException("Unexpected value: $value")
}
