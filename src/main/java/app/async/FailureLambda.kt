/*
 * Stores a listener and an error so the failure call can be queued and run later, and every kind
 * makes the same onFailure(error) call.
 */
package app.async

/**
 * Вызов Listener.onFailure(error) с сохранённой ошибкой.
 */
class FailureLambda(private val listener: FailureListener, val error: Throwable, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                listener.onFailure(error)
            }
            else -> listener.onFailure(this.error)
        }
    }
}
