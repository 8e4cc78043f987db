package validation

object Validator {
    /** Throws IllegalArgumentException with the message when the value is null or empty. */
    @JvmStatic
    fun requireNonEmpty(value: String?, message: String): String {
        require(!value.isNullOrEmpty()) { message }
        return value
    }
}
