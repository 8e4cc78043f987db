package app.util

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Waits at most [timeoutMillis] for all [deferreds]; returns the results of those that completed
 * in time, in order, and cancels the rest.
 */
suspend fun <T> awaitAllWithTimeout(deferreds: List<Deferred<T>>, timeoutMillis: Long): List<T> {
    withTimeoutOrNull(timeoutMillis) { deferreds.joinAll() }
    val results = ArrayList<T>()
    for (deferred in deferreds) {
        if (deferred.isCompleted && !deferred.isCancelled) {
            results.add(deferred.await())
        } else {
            deferred.cancel()
        }
    }
    return results
}
