/*
 * Static bridges that forward straight to the matching Kotlin sequence function.
 */
package sequences

/** Kotlin's sequence builders for Java callers. */
object Sequences {
    /**
     * Starts at seed and applies next until it returns null; a null seed gives an empty sequence.
     */
    @JvmStatic
    fun <T : Any> generate(seed: T?, next: (T) -> T?): Sequence<T> = generateSequence(seed, next)

    @JvmStatic
    fun <T, R> map(sequence: Sequence<T>, transform: (T) -> R): Sequence<R> = sequence.map(transform)

    @JvmStatic
    fun <T> firstOrNull(sequence: Sequence<T>): T? = sequence.firstOrNull()
}
