/*
 * Changes the composer's nestedDepth by one on each call: mode 0 increments it and any other mode
 * decrements it. The state argument is ignored.
 */
package app.callbacks

class CounterUpdater(
    val counter: SlotComposer,
    val mode: Int,
) : (ScopeState) -> Unit {

    override fun invoke(state: ScopeState) {
        when (mode) {
            0 -> counter.nestedDepth++
            else -> {
                counter.nestedDepth--
            }
        }
    }
}
