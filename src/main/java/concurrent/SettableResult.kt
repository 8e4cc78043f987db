package concurrent

import java.util.concurrent.CopyOnWriteArrayList

/** The value of a future that was cancelled: the work library's cancelled marker. */
typealias CancelledState = futures.CancelledMarker

/** The value of a future that failed. */
class Failure(val cause: Throwable)

/**
 * A future settled from outside, once: with a value, a failure, a cancellation or another
 * future's outcome. [value] is null until then, else the value, a [Failure] or a [CancelledState].
 */
class SettableResult<T> {
    @Volatile
    var value: Any? = null
        private set
    @Volatile
    var isDone = false
        private set
    private val listeners = CopyOnWriteArrayList<() -> Unit>()

    fun set(result: T?): Boolean = complete(result)

    fun setException(error: Throwable): Boolean = complete(Failure(error))

    fun cancel(interrupt: Boolean): Boolean = complete(CancelledState(null))

    /** Takes the other future's outcome once it has one. */
    fun setFuture(other: SettableResult<*>?): Boolean {
        if (isDone) return false
        if (other == null) return set(null)
        other.whenDone { complete(other.value) }
        return true
    }

    fun whenDone(listener: () -> Unit) {
        listeners.add(listener)
        if (isDone && listeners.remove(listener)) listener()
    }

    fun complete(outcome: Any?): Boolean {
        synchronized(this) {
            if (isDone) return false
            value = outcome
            isDone = true
        }
        for (listener in listeners) if (listeners.remove(listener)) listener()
        return true
    }
}
