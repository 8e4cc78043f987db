/*
 * A zero-argument function object that, when invoked, passes a LongEntry holding timestamp to
 * e_2.b and returns Unit.
 */
package app.settings

import cloud.mindbox.mobile_sdk.utils.e_2
import kotlin.jvm.internal.Lambda
import v2.LongEntry

class TimestampSaveAction(private val kind: Int, private val timestamp: Long) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        // Kind 0 picks the config-update key, and every other kind value picks the in-app
        // state-change key.
        when (kind) {
            0 -> e_2.b(Unit, LongEntry("key_config_update_date", timestamp, 1))
            else -> e_2.b(Unit, LongEntry("key_last_inapp_change_state_time", timestamp, 1))
        }
        return Unit
    }
}
