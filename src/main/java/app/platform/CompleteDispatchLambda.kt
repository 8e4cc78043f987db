package app.platform

import app.async.OnCompleteListener
import app.async.Task
import app.callbacks.DispatchingLambda

/** Kind 15: tells each complete listener handed to it that the task (target) settled. */
class CompleteDispatchLambda(private val target: Any?, private val kind: Int, private val payload: Any?) :
    DispatchingLambda, (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (value as OnCompleteListener).onComplete(target as Task)
    }
}
