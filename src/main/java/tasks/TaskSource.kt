package tasks

/** The settling side of a task: whoever holds it succeeds or fails [task]. */
class TaskSource {
    @JvmField val task = Task()
}
