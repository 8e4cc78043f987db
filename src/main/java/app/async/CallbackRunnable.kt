package app.async

/**
 * Runnable, который выполняет переданный блок.
 * Все значения kind ведут к одному и тому же вызову.
 */
class CallbackRunnable(
    private val kind: Int,
    private val callback: () -> Any?,
) : Runnable {
    /**
     * Every branch makes the same call, so kind never changes behaviour, and the callback's result
     * is discarded.
     */
    override fun run() {
        when (kind) {
            0 -> callback()
            1 -> callback()
            2 -> callback()
            3 -> callback()
            else -> callback()
        }
    }
}
