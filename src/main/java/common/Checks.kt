/*
 * Returns the string, rejecting null or empty with IllegalArgumentException.
 */
package common

object Checks {
    @JvmStatic
    fun checkNotEmpty(value: String?): String {
        require(!value.isNullOrEmpty()) { "Given String is empty or null" }
        return value
    }
}
