/*
 * Runs a state flow's sharing coroutine in one of three ways: collect upstream into stateFlow at
 * once, wait for the first subscriber, or turn subscription-count changes into commands for
 * ResetReplayCollector.
 */
package app.reactive.state

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest

/**
 * Sharing coroutine: collects `upstream` into `stateFlow` at once for Eagerly, after the
 * first subscriber for Lazily, and otherwise as driven by the commands derived from the
 * subscription count.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ShareStartCollector(
    private val sharingMode: SharingStarted,
    private val upstream: Flow<Float>,
    private val stateFlow: MutableStateFlow<Float>,
    private val initialValue: Float,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(it: CoroutineScope) {
        // collectLatest cancels the collector still running for the previous command, so a STOP
        // ends a collection begun by START. If commands arrive as STOP, START, START, STOP,
        // dropWhile removes the leading STOP and distinctUntilChanged removes the repeated START,
        // leaving START then STOP.
        when {
            sharingMode === SharingStarted.Eagerly -> upstream.collect(stateFlow)
            sharingMode === SharingStarted.Lazily -> {
                // first suspends until the count is above zero; after that, collection never
                // stops, even when subscribers leave.
                stateFlow.subscriptionCount.first { count -> count > 0 }
                upstream.collect(stateFlow)
            }
            else ->
                stateFlow.subscriptionCount
                    .transformLatest(WhileSubscribedTransform(sharingMode))
                    .dropWhile { command -> command != SharingCommand.START }
                    .distinctUntilChanged()
                    .distinctUntilChanged()
                    .collectLatest(ResetReplayCollector(upstream, stateFlow, initialValue))
        }
    }
}
