package app.core

import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun LogFileWriter.queueEvent(event: String) {
    try {
        mutex.withLock {
            // Events arriving mid-write are queued; failures are printed, never thrown.
            if (writing) {
                pendingLines.offer(event)
            } else {
                withContext(ioDispatcher) {
                    appendLine(event)
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
