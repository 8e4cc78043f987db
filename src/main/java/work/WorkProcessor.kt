package work

import concurrent.SettableResult
import support.WorkId
import java.util.concurrent.CopyOnWriteArrayList

/** Runs work and tells its listeners when a unit has executed and whether to reschedule it (kind 7). */
class WorkProcessor {
    val running: MutableSet<WorkId> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    val listeners = CopyOnWriteArrayList<(WorkId, Boolean) -> Unit>()

    fun onExecuted(id: WorkId, needsReschedule: Boolean) {
        running.remove(id)
        for (listener in listeners) listener(id, needsReschedule)
    }
}

/** Runs one worker; [resultFuture] is cancelled when the work is stopped (kind 8). */
class WorkerRunner {
    val resultFuture = SettableResult<Any?>()
}
