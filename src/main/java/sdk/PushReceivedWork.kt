/*
 * A coroutine body that only adds one to PushFacade's shared received counter; the increment is
 * atomic, so concurrent runs each count.
 */
package sdk

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/** Counts a received push. */
class PushReceivedWork(val context: Context, val continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PushFacade.received.incrementAndGet()
    }
}
