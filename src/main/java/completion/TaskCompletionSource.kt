package completion

import tasks.Task

/** The settling side of a [Task]: the value or the failure given first is the task's result. */
class TaskCompletionSource {
    val task = Task()

    fun setResult(value: Any?) = task.succeed(value)

    fun setException(error: Exception) = task.fail(error)
}
