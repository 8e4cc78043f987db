package app.reactive.state

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.MutableStateFlow

/** Turns one subscription count into the commands [sharingMode] gives for it. */
class WhileSubscribedTransform(
    private val sharingMode: SharingStarted,
) : suspend (FlowCollector<SharingCommand>, Int) -> Unit {
    override suspend fun invoke(collector: FlowCollector<SharingCommand>, count: Int) {
        collector.emitAll(sharingMode.command(MutableStateFlow(count)))
    }
}

/** Marks an initial value that cannot be reset to. */
internal val NO_VALUE = Any()
