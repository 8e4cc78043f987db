/*
 * Answers a channel call by sending a list through callback. fail does the same as error, and the
 * four subclasses only pass their arguments on.
 */
package replies

import app.sessionstate.SystemProperty
import app.util.ErrorUtils

/** A channel call's answer: success puts the value in slot 0 of the reply list; error sends the error list. */
open class ListReply(
    @JvmField val results: MutableList<Any?>,
    @JvmField val callback: SystemProperty,
    @JvmField val kind: Int,
) {
    fun success(value: Any?) {
        // Adding at index 0 shifts existing entries up, so [a, b] becomes [value, a, b] before the
        // whole list is sent.
        results.add(0, value)
        callback.send(results)
    }

    fun error(throwable: Throwable) {
        callback.send(ErrorUtils.toErrorList(throwable))
    }

    fun fail(e: Exception) = error(e)
}

class StateReply(results: MutableList<Any?>, callback: SystemProperty, kind: Int) : ListReply(results, callback, kind)

class InfoReply(results: MutableList<Any?>, callback: SystemProperty, kind: Int) : ListReply(results, callback, kind)

class ResultReply(results: MutableList<Any?>, callback: SystemProperty, kind: Int) : ListReply(results, callback, kind)

class ErrorReply(results: MutableList<Any?>, callback: SystemProperty, kind: Int) : ListReply(results, callback, kind)
