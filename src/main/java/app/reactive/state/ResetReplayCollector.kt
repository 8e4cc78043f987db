package app.reactive.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand

/**
 * Collector for each [SharingCommand]: START collects [upstream] into [stateFlow],
 * STOP does nothing and STOP_AND_RESET_REPLAY_CACHE resets [stateFlow] to [initialValue].
 */
class ResetReplayCollector(
    private val upstream: Flow<Float>,
    private val stateFlow: MutableStateFlow<Float>,
    private val initialValue: Float,
) : suspend (SharingCommand) -> Unit {
    /**
     * Commands arrive through collectLatest, so a new command cancels the collection still running
     * for the previous one.
     */
    override suspend fun invoke(it: SharingCommand) {
        when (it) {
            SharingCommand.START -> upstream.collect(stateFlow)
            SharingCommand.STOP -> {}
            // A reset is refused when initialValue is the NO_VALUE sentinel, since there is
            // nothing to reset to; otherwise the state goes back to initialValue.
            SharingCommand.STOP_AND_RESET_REPLAY_CACHE ->
                if ((initialValue as Any) === NO_VALUE) throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported") else
                    stateFlow.value = initialValue
        }
    }
}
