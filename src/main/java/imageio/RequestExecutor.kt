package imageio

import java.util.concurrent.ExecutorService

/** Runs image requests on its thread pool. */
class RequestExecutor(private val pool: ExecutorService) {
    fun submit(task: Runnable) = pool.submit(task)
}
