package repository.invalidation

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow

/** The watched tables and the channel their invalidation signals arrive on. */
class InvalidationChannel(val tableNames: Array<String>, val channel: Channel<Unit>) {
    /** Each signal, as the set of watched table names. */
    fun asFlow(): Flow<Set<String>> = channel.receiveAsFlow().map { tableNames.toSet() }
}

/** Passes each set on to [target] before handing it on. */
internal fun Flow<Set<String>>.combine(target: SendChannel<Set<String>>): Flow<Set<String>> =
    onEach { target.send(it) }
