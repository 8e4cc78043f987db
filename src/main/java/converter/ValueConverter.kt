package converter

object ValueConverter {
    /** A value as stored in the database to its model form: a missing value reads as empty. */
    @JvmStatic
    fun convertFromInternalValue(value: String?): String = value ?: ""
}
