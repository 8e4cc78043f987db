package app.dispatch

import java.util.concurrent.Executor

/** Runs listener callbacks. */
class CallbackDispatcher {
    companion object {
        /** Runs [callback] on [executor], or on the calling thread when there is none. */
        @JvmStatic
        fun dispatch(executor: Executor?, callback: () -> Unit) {
            if (executor == null) callback() else executor.execute { callback() }
        }
    }
}
