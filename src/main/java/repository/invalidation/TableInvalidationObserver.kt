/*
 * Maps invalidated table ids back to this observer's table names. When any of its tables changed,
 * it sends a signal on the channel wrapper's channel.
 */
package repository.invalidation


/**
 * Tracks changes in provided [tableNames] and sends a signal to the [channelWrapper]'s channel when a change occurs.
 */
internal class TableInvalidationObserver(
    private val channelWrapper: InvalidationChannel,
    private val tableIds: IntArray,
    private val tableNames: Array<String>,
) {
    /**
     * Used only in the single-table case, where it holds that one name.
     */
    private val tableNamesStringSet: Set<String> =
        if (tableNames.isEmpty()) {
            emptySet()
        } else {
            setOf(tableNames[0])
        }

    init {
        // Ids and names are matched by index, so unequal lengths throw IllegalStateException at
        // construction.
        check(tableIds.size == tableNames.size)
    }

    fun onTablesInvalidated(invalidatedTablesIds: Set<Int>) {
        // Example: ids [3, 7] with names [a, b] and invalidated {7, 9} give {b}, so a signal is
        // sent; invalidated {9} sends none.
        val tables: Set<String> = if (tableIds.size == 0) {
            emptySet()
        }
        else if (tableIds.size == 1) {
            if (invalidatedTablesIds.contains(tableIds[0])) {
                tableNamesStringSet
            } else {
                emptySet()
            }
        }
        else {
            var matchedNames = ArrayList<String>()
            for ((index, tableId) in tableIds.withIndex()) {
                if (invalidatedTablesIds.contains(tableId)) {
                    matchedNames.add(tableNames[index])
                }
            }
            matchedNames.toSet()
        }
        if (tables.isNotEmpty()) {
            channelWrapper.channel.trySend(Unit)
        }
    }
}
