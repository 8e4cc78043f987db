/*
 * A zero-argument function object that, when invoked, passes an IntEntry holding value to e_2.b
 * and returns Unit.
 */
package app.settings

import cloud.mindbox.mobile_sdk.utils.e_2
import kotlin.jvm.internal.Lambda
import v2.IntEntry

class CounterSaveAction(private val value: Int, private val kind: Int) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        // Kind 0 picks the permission-request key, and every other kind value picks the
        // visit-count key.
        when (kind) {
            0 -> e_2.b(Unit, IntEntry("key_request_permission_count", value, 1))
            else -> e_2.b(Unit, IntEntry("key_user_visit_count", value, 1))
        }
        return Unit
    }
}
