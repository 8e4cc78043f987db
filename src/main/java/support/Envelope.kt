package support

/** An error-report envelope: a header line and its items; it is written one line each. */
class Envelope(val header: String, val items: List<String>) {
    override fun toString() = (listOf(header) + items).joinToString("\n")
}
