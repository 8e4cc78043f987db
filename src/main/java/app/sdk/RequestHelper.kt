package app.sdk

/** Request helper: holds the [source] a request reads from. */
class RequestHelper(val kind: Int, val source: Any?)
