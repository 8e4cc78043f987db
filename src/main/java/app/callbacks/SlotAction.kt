/*
 * Runs one of two slot steps when applied. Mode 0 passes the composer's composition to a
 * CompositionCleanup, and any other mode moves slots from a stored table into the editor at the
 * index of a scope anchor.
 */
package app.callbacks

import layout.NodeApplier

class SlotAction(
    val action: Any?,
    val mode: Int,
    val scope: Any?,
) : (NodeApplier, SlotEditor, RememberTracker) -> Unit {

    override fun invoke(input: NodeApplier, slots: SlotEditor, restartable: RememberTracker) {
        when (mode) {
            0 -> {
                val composition = (scope as SlotComposer).composition
                (action as CompositionCleanup).invoke(composition)
            }
            else -> {
                slots.beginInsert()
                val scope = (scope as SlotAnchor)
                val action = (action as SlotStore)
                // The move runs between beginInsert and endInsert, at the index that the store
                // resolves for the anchor.
                slots.moveFrom(action, action.anchorIndex(scope))
                slots.endInsert()
            }
        }
    }
}
