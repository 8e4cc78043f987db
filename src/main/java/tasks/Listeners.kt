package tasks

/** Runs an action with a client and the completion it settles. */
interface Acceptor {
    fun accept(client: Any?, completion: Any?)
}

/** Hears how a task ended when it did not fail. */
interface CompletionListener {
    fun onSuccess(parsed: Any?)
    fun onCanceled()
}
