package client

/** A reply list and the callback that sends it, for a call answered by ListCallback. */
class PendingReply(@JvmField val reply: Any?, @JvmField val kind: Int, @JvmField val callback: Any?)
