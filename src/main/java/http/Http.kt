package http

class Request(val url: String)

/** Header names and values in order. */
class Headers(private val pairs: List<Pair<String, String>>) : Iterable<Pair<String, String>> {
    override fun iterator(): Iterator<Pair<String, String>> = pairs.iterator()
}
