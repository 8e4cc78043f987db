package app.async

/** Holds the listener a failure is delivered to, if one was set. */
class ListenerHolder(@Volatile var failureListener: FailureListener? = null)
