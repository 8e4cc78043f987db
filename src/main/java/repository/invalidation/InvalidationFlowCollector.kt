/*
 * Turns database table invalidations into a flow of table-name sets. Construction queues one
 * signal on a conflated channel, so work is pending before any change. collect launches a
 * coroutine on the database's dispatcher that feeds the wrapper's flow, combined with a set
 * channel, to the observer. It then registers a TableInvalidationObserver and emits that set
 * channel into the given FlowCollector, removing the observer when emitting ends.
 */
package repository.invalidation

import cloud.mindbox.mobile_sdk.repository.MindboxDatabase_Impl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import repository.observer.InvalidationObserver

internal class InvalidationFlowCollector(
    private val database: MindboxDatabase_Impl,
    private val flow: FlowCollector<Set<String>>,
    tableNames: Array<String>,
    private val observer: InvalidationObserver
) {
    /**
     * CONFLATED keeps only the latest pending signal, so a burst of changes collapses into one,
     * and trySend never suspends.
     */
    private val invalidationSignals = Channel<Unit>(Channel.CONFLATED)
    private val channelWrapper: InvalidationChannel

    init {
        channelWrapper = InvalidationChannel(tableNames, invalidationSignals)
        // Primes the channel so a first signal is pending before any table changes.
        invalidationSignals.trySend(Unit)
    }

    suspend fun collect(scope: CoroutineScope) {
        // A scope already carrying a QueryContextElement is not supported
        if (scope.coroutineContext[QueryContextElement] != null) {
            throw ClassCastException()
        }

        val sourceDispatcher = getDispatchersFromDatabase(database)

        val channel = Channel<Set<String>>()
        scope.launch(sourceDispatcher) {
            channelWrapper
                .asFlow()
                .combine(channel)
                .collect(observer)
        }

        // The database's tracker signals the collector's channel on each change of its tables.
        val tableObserver = TableInvalidationObserver(channelWrapper, database.tableIds(channelWrapper.tableNames), channelWrapper.tableNames)
        database.addObserver(tableObserver)
        // The finally block unregisters the observer even when emitAll is cancelled or throws.
        try { flow.emitAll(channel) } finally { database.removeObserver(tableObserver) }
    }
}
