package app.coroutines

import app.draw.DrawJob

object CoroutineScopeKt {
    /** Runs the job and holds the calling thread until it completes. */
    @JvmStatic
    fun runBlocking(job: DrawJob) {
        kotlinx.coroutines.runBlocking { job.run() }
    }
}
