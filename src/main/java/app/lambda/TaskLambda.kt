package app.lambda

import app.sdk.FsaCredentials
import app.sdk.FsaLocalHolder

/** Kind 21 enqueues the auth event with the FsaLocalHolder [target]. */
class TaskLambda(private val target: Any?, private val kind: Int, private val event: Any?) : () -> Any? {
    override fun invoke(): Any? {
        (target as FsaLocalHolder).enqueue(event as FsaCredentials)
        return Unit
    }
}
