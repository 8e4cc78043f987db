/*
 * Logs through java.util.logging under the owner's simple class name: info at INFO, error at
 * SEVERE with its throwable.
 */
package support

import java.util.logging.Level
import java.util.logging.Logger

/** Logs under the owner's class name. */
object Logs {
    fun info(owner: Any, message: String) = Logger.getLogger(owner.javaClass.simpleName).info(message)

    fun error(owner: Any, message: String, error: Throwable?) =
        Logger.getLogger(owner.javaClass.simpleName).log(Level.SEVERE, message, error)
}
