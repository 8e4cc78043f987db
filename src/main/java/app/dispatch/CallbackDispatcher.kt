package app.dispatch

import app.async.ListenerHolder
import app.async.OnCompleteListener
import app.async.Task
import app.result.ResultUtils
import app.util.ExceptionMapper
import java.util.concurrent.Executor

/**
 * A task settled once through MultiHandler's setResult/setException; its result listeners and
 * complete listeners are told then.
 */
open class CallbackDispatcher : Task {
    @JvmField var result: ResultUtils? = null
    @JvmField val resultListeners: MutableList<ListenerHolder> = ArrayList()
    @JvmField val completeListeners: MutableList<OnCompleteListener> = ArrayList()

    override fun isSuccessful() = result != null && result!!.value !is ExceptionMapper.Failure

    override fun getResult(): Any? = result?.value?.takeIf { it !is ExceptionMapper.Failure }

    override fun getException(): Throwable? = (result?.value as? ExceptionMapper.Failure)?.exception

    companion object {
        /** Runs the job on the executor, or at once when there is none. */
        @JvmStatic
        fun dispatch(executor: Executor?, job: () -> Unit) {
            val run = app.async.CallbackRunnable(0, job)
            if (executor == null) run.run() else executor.execute(run)
        }
    }
}
