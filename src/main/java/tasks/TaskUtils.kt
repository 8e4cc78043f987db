package tasks

import app.async.FailureListener
import app.async.SuccessListener
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException

object TaskUtils {
    /** Blocks until the task settles; returns its value or throws its failure wrapped in ExecutionException. */
    @JvmStatic
    @Throws(ExecutionException::class, InterruptedException::class)
    fun await(task: Task): Any? {
        val latch = CountDownLatch(1)
        var value: Any? = null
        var error: Throwable? = null
        task.addListeners(SuccessListener { value = it; latch.countDown() }, FailureListener { error = it; latch.countDown() })
        latch.await()
        error?.let { throw ExecutionException(it) }
        return value
    }
}
