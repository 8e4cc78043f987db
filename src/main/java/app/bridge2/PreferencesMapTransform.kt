/*
 * Suspend lambda written as a state machine. Invoking it creates a new instance holding the given
 * PreferencesState. On first run that instance copies the map into a new mutable map, wraps it in
 * a PreferencesState flagged false, stores it and hands it to upstream. If upstream suspends, the
 * later resume returns the stored state; otherwise it is returned at once.
 */
package app.bridge2

import D4.e0_2
import java.util.Collections

// 'value' is actually PreferencesState
class PreferencesMapTransform(
    transform: (Any?, Any?) -> Any?,
    completion: e8.d_2?
) : g8.h_2(2, completion), (Any?, Any?) -> Any? {
    @JvmField var label = 0
    @JvmField var result: Any? = null
    /**
     * The transform must itself be a g8.h_2, or construction throws ClassCastException.
     */
    @JvmField val upstream: g8.h_2 = transform as g8.h_2

    override fun invokeSuspend(o: Any?): Any? {
        val suspended = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        // Label 0 is the first entry and label 1 the resume after upstream suspended; any other
        // label throws.
        val state = when (label) {
            0 -> {
                e0_2.b(o)
                val safeMap = (result as PreferencesState).preferencesMap
                // The map is wrapped read-only before the mutable copy, and the copy is flagged false.
                val safeValue = Collections.unmodifiableMap(safeMap).toMutableMap()
                PreferencesState(safeValue, false)
            }
            1 -> {
                val state: PreferencesState = result as PreferencesState
                e0_2.b(o)
                return state
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // Saving the state and setting label before calling upstream lets a later resume take
        // branch 1 and return this same state.
        result = state
        label = 1
        return if ((upstream as (Any?, Any?) -> Any?).invoke(state, this) === suspended)
            suspended
        else
            state
    }

    /**
     * The new instance shares upstream and receives value as result, which branch 0 reads as the
     * incoming PreferencesState.
     */
    override fun create(value: Any?, completion: e8.d_2?): e8.d_2 =
        PreferencesMapTransform(upstream as (Any?, Any?) -> Any?, completion).also { it.result = value }

    override fun invoke(o: Any?, o1: Any?): Any? {
        val state: PreferencesState = o as PreferencesState
        val completion: e8.d_2? = o1 as e8.d_2?
        return (this.create(state, completion) as PreferencesMapTransform).invokeSuspend(Unit)
    }
}
