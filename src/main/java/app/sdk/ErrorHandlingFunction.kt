/*
 * Each constant is a stateless one-argument function. It casts its input and then discards it,
 * releases the shared semaphore, formats a value or checks a network result. A wrong input type
 * throws ClassCastException before any other step runs.
 */
package app.sdk

import java.util.concurrent.TimeoutException

/**
 * Stateless lambdas used by the SDK's request pipelines (mappers, hooks,
 * error handlers, no-op consumers).
 */
enum class ErrorHandlingFunction : Function1<Any?, Any?> {
    IGNORE_RESULT {
        override fun invoke(p1: Any?): Any? {
            val result = p1 as Boolean
            return Unit
        }
    },
    RELEASE_SEMAPHORE {
        override fun invoke(p1: Any?): Any? {
            SemaphoreHolder.semaphore.release()
            return Unit
        }
    },
    RELEASE_ON_ERROR {
        override fun invoke(p1: Any?): Any? {
            SemaphoreHolder.semaphore.release()
            return Unit
        }
    },
    /**
     * Discards any throwable, timeout or not, and returns Unit.
     */
    IGNORE_TIMEOUT_ERROR {
        override fun invoke(p1: Any?): Any? {
            val it = p1 as Throwable
            return Unit
        }
    },
    /**
     * A TimeoutException becomes a null result; any other throwable is thrown again to the caller.
     */
    RETHROW_NON_TIMEOUT {
        override fun invoke(p1: Any?): Any? {
            val it = p1 as Throwable
            if (it is TimeoutException) {
                return null
            }
            throw it
        }
    },
    IGNORE_ERROR {
        override fun invoke(p1: Any?): Any? {
            val it = p1 as Throwable
            return Unit
        }
    },
    IGNORE_UNIT {
        override fun invoke(p1: Any?): Any? {
            val unit = p1 as Unit
            return Unit
        }
    },
    /**
     * The value is narrowed to a byte first: 10 gives 0a, and 255 becomes byte -1, which formats
     * as ff.
     */
    FORMAT_BYTE_HEX {
        override fun invoke(p1: Any?): Any? {
            val byte = p1 as Number
            return String.format("%02x", byte.toByte())
        }
    },
    /**
     * Codes from 400 up fail: 404 throws with the code and body in the message, while 200 or 399
     * return Unit.
     */
    CHECK_HTTP_RESPONSE {
        override fun invoke(p1: Any?): Any? {
            val data = p1 as NetworkRequestResult
            val code = data.responseCode
            if (code >= 400) {
                throw IllegalStateException("error code: $code, body: ${data.responseBody}")
            }
            return Unit
        }
    },
}
