package app.reactive.state

import kotlinx.coroutines.CoroutineScope

/**
 * Sharing coroutine: collects `upstream` into `stateFlow` at once for Eagerly, after the
 * first subscriber for Lazily, and otherwise as driven by the commands derived from the
 * subscription count.
 */
class ShareStartCollector(
    private val sharingMode: SharingStarted,
    private val upstream: Flow<Float>,
    private val stateFlow: MutableStateFlow<Float>,
    private val initialValue: Float,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(it: CoroutineScope) {
        // In the other modes, commands before the first START are dropped, so an early STOP or
        // reset never runs; collectLatest cancels the previous command's collection on each
        // change.
        when {
            sharingMode === SharingStarted.Eagerly -> upstream.collect(stateFlow)
            sharingMode === SharingStarted.Lazily -> {
                // Waits for the first subscriber; after that, upstream keeps being collected even
                // when every subscriber leaves.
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
