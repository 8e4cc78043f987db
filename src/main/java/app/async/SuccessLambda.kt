/*
 * Stores a listener and a value so onSuccess can run later as a plain function, and every kind
 * makes the same call.
 */
package app.async

/**
 * Вызов Listener.onSuccess(value) с сохранённым значением.
 */
class SuccessLambda<T>(private val listener: SuccessListener, val value: T, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> listener.onSuccess(value)
            else -> listener.onSuccess(value)
        }
    }
}
