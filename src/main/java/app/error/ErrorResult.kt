package app.error

/** The referrer request's failure by code: 2 the store app is not installed, 3 it has no referrer service. */
class ErrorResult(val code: Int) : Exception("install referrer error code $code")
