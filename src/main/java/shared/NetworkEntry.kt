package shared

/** A network call to log: its request, method and request headers. */
class NetworkEntry(val request: Any?, val method: Any?, val headers: Any?)
