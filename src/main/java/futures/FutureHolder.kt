package futures

import concurrent.SettableResult

/** Holds the future a posted callable settles (kind 6). */
class FutureHolder {
    val future = SettableResult<Any?>()
}
