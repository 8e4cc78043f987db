/*
 * A zero-argument function object that, when invoked, passes a BooleanEntry holding enabled to
 * e_2.b and returns Unit.
 */
package app.settings

import cloud.mindbox.mobile_sdk.utils.e_2
import kotlin.jvm.internal.Lambda
import v2.BooleanEntry

class BooleanSaveAction(private val kind: Int, private val enabled: Boolean) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        // Kind 0 picks the notification key, and every other kind value picks the debug key.
        when (kind) {
            0 -> e_2.b(Unit, BooleanEntry("key_is_notification_enabled", enabled))
            else -> e_2.b(Unit, BooleanEntry("key_uuid_debug_enabled", enabled))
        }
        return Unit
    }
}
