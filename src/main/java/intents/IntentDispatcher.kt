package intents

import android.content.Intent
import completion.TaskCompletionSource
import obravan.BackgroundTask
import tasks.Task
import java.util.concurrent.Executor

/** Handles intents on an executor; each one's task completes when its handling ends, even by a failure. */
abstract class IntentDispatcher(private val executor: Executor) {
    abstract fun dispatch(intent: Intent?)

    fun process(intent: Intent?): Task {
        val done = TaskCompletionSource()
        executor.execute(BackgroundTask(this, intent, done, 5))
        return done.task
    }
}
