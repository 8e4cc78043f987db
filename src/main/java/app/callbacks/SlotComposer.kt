package app.callbacks

import java.util.ArrayDeque
import layout.NodeApplier

/**
 * A composer over a table of groups: it tracks the groups it opens, a hash of the keys it is inside
 * (compoundKeyHash), the node index and the nesting depth, and reads the previous groups through
 * reader.
 */
class SlotComposer(
    groups: List<SlotGroup> = emptyList(),
    val composition: TrackedComposition = ObservedComposition(),
) {
    var providersInvalid = false
    /** Scopes to recompose; recomposeToGroupEnd runs and clears those of the current group. */
    val invalidations = ArrayList<() -> Unit>()
    var nodeIndex = 0
    var nestedDepth = 0
    var compoundKeyHash = 0
    val reader = SlotReader(groups)
    val openGroups = ArrayDeque<Pair<Int, Any?>>()
    /** Changes recorded while composing, applied in order by applyChanges once composing ends. */
    val changes = ArrayList<(NodeApplier, SlotEditor, RememberTracker) -> Unit>()

    /**
     * Ends a restart scope composed at its owner index: when it holds keys read at another index,
     * a change drops them from the composition's observations once changes apply.
     */
    fun endRestartGroup(scope: ScopeRecord) {
        val group = scope.group
        if (group != null && (0 until group.size).any { group.values[it] != scope.owner })
            changes.add(SlotAction(CompositionCleanup(scope, scope.owner, group), 0, this))
    }

    fun applyChanges(applier: NodeApplier, slots: SlotEditor, tracker: RememberTracker) {
        changes.forEach { it(applier, slots, tracker) }
        changes.clear()
    }

    fun startGroup(key: Int, dataKey: Any?) {
        openGroups.push(key to dataKey)
        enterGroup(dataKey, key, null)
    }

    fun endGroup(isNode: Boolean) {
        val (key, dataKey) = openGroups.pop()
        if (isNode) nodeIndex++
        exitGroup(dataKey, key, null)
    }

    fun enterGroup(objectKey: Any?, key: Int, aux: Any?) {
        compoundKeyHash = Integer.rotateLeft(compoundKeyHash, 3) xor keyHash(objectKey, key, aux)
    }

    fun exitGroup(objectKey: Any?, key: Int, aux: Any?) {
        compoundKeyHash = Integer.rotateRight(compoundKeyHash xor keyHash(objectKey, key, aux), 3)
    }

    private fun keyHash(objectKey: Any?, key: Int, aux: Any?) =
        objectKey?.hashCode() ?: if (aux != null && key == 207) aux.hashCode() else key

    /** Opens the reader's current group; a node group counts one node. */
    fun startReaderGroup(isNode: Boolean, data: Any?) {
        reader.startGroup()
        if (isNode) nodeIndex++
    }

    /** Runs the pending invalidations, then moves the reader to the end of its group. */
    fun recomposeToGroupEnd() {
        val pending = invalidations.toList()
        invalidations.clear()
        pending.forEach { it() }
        reader.currentGroup = reader.currentEnd
    }
}

/** A group in the slot table: its key, object key, aux data, size in groups and node count. */
class SlotGroup(
    val key: Int,
    val objectKey: Any? = null,
    val aux: Any? = null,
    val isNode: Boolean = false,
    val size: Int = 1,
    val nodes: Int = if (isNode) 1 else 0,
)

/** Reads groups in order; currentEnd is the end of the group being read. */
class SlotReader(val groups: List<SlotGroup>) {
    var currentGroup = 0
    var currentEnd = groups.size
    private val ends = ArrayDeque<Int>()

    fun groupKey() = groups[currentGroup].key

    fun groupAux() = groups[currentGroup].aux

    fun objectKeyAt(groups: List<SlotGroup>, index: Int) = groups[index].objectKey

    /** Skips the current group and returns how many nodes it held. */
    fun skipGroup(): Int {
        val group = groups[currentGroup]
        currentGroup += group.size
        return group.nodes
    }

    fun startGroup() {
        ends.push(currentEnd)
        currentEnd = currentGroup + groups[currentGroup].size
        currentGroup++
    }

    fun endGroup() {
        currentGroup = currentEnd
        currentEnd = ends.pop()
    }
}
