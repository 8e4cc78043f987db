package util

import app.async.FailureListener
import app.async.SuccessListener
import reactive.RxSource
import tasks.Task

object TaskAdapter {
    /** Subscribes to the source and gives a task settled by its value or error. */
    @JvmStatic
    fun adapt(source: RxSource): Task {
        val task = Task()
        source.subscribe(SuccessListener { task.succeed(it) }, FailureListener { task.fail(it) })
        return task
    }
}
