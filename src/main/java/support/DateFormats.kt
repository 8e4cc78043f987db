/*
 * Formats a date as a UTC timestamp with milliseconds and a literal Z suffix.
 */
package support

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** ISO 8601 timestamps in UTC with milliseconds. */
object DateFormats {
    fun format(date: Date): String {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(date)
    }
}
