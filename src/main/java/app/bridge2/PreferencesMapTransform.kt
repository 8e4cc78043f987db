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
    @JvmField val upstream: g8.h_2 = transform as g8.h_2

    override fun invokeSuspend(o: Any?): Any? {
        val coroutine_suspended = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        // label 0 is the first run, label 1 a resume after upstream suspended.
        val p0 = when (label) {
            0 -> {
                e0_2.b(o)
                val safeMap = (result as PreferencesState).preferencesMap
                // The map is wrapped read-only before the mutable copy, and the copy is flagged false.
                val safeValue = Collections.unmodifiableMap(safeMap).toMutableMap()
                PreferencesState(safeValue, false)
            }
            1 -> {
                val p0: PreferencesState = result as PreferencesState
                e0_2.b(o)
                return p0
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // State and label are saved before the call so a resume can return the same state.
        result = p0
        label = 1
        return if ((upstream as (Any?, Any?) -> Any?).invoke(p0, this) === coroutine_suspended)
            coroutine_suspended
        else
            p0
    }

    override fun create(value: Any?, completion: e8.d_2?): e8.d_2 =
        PreferencesMapTransform(upstream as (Any?, Any?) -> Any?, completion).also { it.result = value }

    override fun invoke(o: Any?, o1: Any?): Any? {
        val state: PreferencesState = o as PreferencesState
        val query: e8.d_2? = o1 as e8.d_2?
        return (this.create(state, query) as PreferencesMapTransform).invokeSuspend(Unit)
    }
}
