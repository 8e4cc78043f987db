package app.callbacks

/** A position in a slot store that follows its slot when slots move. */
class SlotAnchor(var location: Int)

/** A store of slots; anchorIndex gives an anchor's current index. */
class SlotStore(val slots: MutableList<Any?> = ArrayList()) {
    fun anchorIndex(anchor: SlotAnchor) = anchor.location
}

/**
 * Writes slots at position. Slots are moved in only inside an insert (beginInsert ... endInsert).
 */
class SlotEditor(val slots: MutableList<Any?> = ArrayList()) {
    var position = slots.size
    var insertDepth = 0

    fun beginInsert() {
        insertDepth++
    }

    fun endInsert() {
        check(insertDepth > 0) { "No insert to end" }
        insertDepth--
    }

    /** Moves the store's slot at index to this editor's position. */
    fun moveFrom(store: SlotStore, index: Int) {
        check(insertDepth > 0) { "Moving slots outside an insert" }
        slots.add(position++, store.slots.removeAt(index))
    }
}

/** Tracks the values remembered while changes are applied. */
interface RememberTracker

/** A scope's state as seen by a composer. */
interface ScopeState

/** A recompose scope: the index it was last read at and the keys it observed there. */
class ScopeRecord(var owner: Int, var group: arrays.KeyIntMap?)
