package app.async

/** Holds a task's success listener and the listener a failure is delivered to, if they were set. */
class ListenerHolder(
    @JvmField val successListener: SuccessListener? = null,
    @Volatile @JvmField var failureListener: FailureListener? = null,
)
