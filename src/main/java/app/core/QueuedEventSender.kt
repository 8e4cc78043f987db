package app.core

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun LogFileWriter.queueEvent(event: String) {
    try {
        mutex.withLock {
            // Events arriving mid-write are queued; failures are printed, never thrown, but a
            // cancellation of the caller is passed on.
            if (writing) {
                pendingLines.offer(event)
            } else {
                withContext(ioDispatcher) {
                    appendLine(event)
                }
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
