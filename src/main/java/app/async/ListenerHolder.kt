package app.async

// Smallest version for issue 10 (issue 4's DispatchLambda reads it): a task's success and failure listeners.
class ListenerHolder(@JvmField val successListener: SuccessListener?, @JvmField val failureListener: FailureListener?)
