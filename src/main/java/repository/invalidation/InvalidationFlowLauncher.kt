package repository.invalidation

import cloud.mindbox.mobile_sdk.repository.MindboxDatabase_Impl
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import repository.observer.InvalidationObserver

/**
 * Runs an [InvalidationFlowCollector] in its own coroutine scope and emits what it collects to the given flow
 * collector.
 */
internal class InvalidationFlowLauncher(
    private val database: MindboxDatabase_Impl,
    private val tableNames: Array<String>,
    private val observer: InvalidationObserver,
) {

    suspend fun launch(flow: FlowCollector<Set<String>>) {
        // The producer launched in collect is a child of this scope. So launch returns only after
        // it finishes, and its failure cancels emitting and propagates.
        coroutineScope {
            // A fresh collector per call gives each call its own channels and initial signal.
            val flowCollector = InvalidationFlowCollector(
                database = database,
                flow = flow,
                tableNames = tableNames,
                observer = observer,
            )
            flowCollector.collect(this)
        }
    }
}
