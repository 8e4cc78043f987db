package app.sdk

/** Request helper: holds the [source] a request reads from. */
class BitReader(val kind: Int, val source: Any?)
