/*
 * Prunes a scope's recorded key map after composition. It acts only while the owner still points
 * at this index and this map and the composition is observed, and it removes each dropped key from
 * the observations.
 */
package app.callbacks

import arrays.KeyIntMap

class CompositionCleanup(
    val owner: ScopeRecord,
    val index: Int,
    val group: KeyIntMap,
) : (TrackedComposition) -> Unit {

    // Drops every tracked key whose recorded index differs from this one and compacts the rest.
    override fun invoke(composition: TrackedComposition) {
        if (owner.owner == index && owner.group == group && composition is ObservedComposition) {
            val g = group
            var to = 0
            for (from in 0 until g.size) {
                val key = g.keys[from] as Any
                // use is true for keys to drop. Kept pairs slide down to slot to. For example,
                // values [5,2,5] with index 5 keep the first and last key in slots 0 and 1,
                // leaving size 2.
                val use = g.values[from] != index
                if (use) {
                    composition.observations.remove(key, owner)
                }
                if (!use) {
                    if (to != from) {
                        g.keys[to] = g.keys[from]
                        g.values[to] = g.values[from]
                    }
                    to++
                }
            }
            for (i in to until g.size) {
                // Trailing key slots are nulled; the values in those slots are left as they are.
                g.keys[i] = null
            }
            // When no key remains, the map is detached from the owner.
            g.size = to
            if (to == 0)
                owner.group = null
        }
    }
}
