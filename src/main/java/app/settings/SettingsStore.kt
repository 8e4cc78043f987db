/*
 * A singleton that exposes a shared IO coroutine scope, a shared event flow, and typed getters,
 * each of which passes a literal and a SettingsKeys entry to e_2.b and casts the result. The two
 * setters wrap the string in a StringSaveAction with kind 2 or kind 6.
 */
package app.settings

import cloud.mindbox.mobile_sdk.utils.e_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow

object SettingsStore {

    val scope = CoroutineScope(Dispatchers.IO)

    /**
     * The constructor's first parameter is replay, so each new collector first receives up to the
     * last 20 emitted values.
     */
    val eventChannel = MutableSharedFlow<Any?>(20)

    val permissionRequestCount: Int
        get() = (e_2.b(0, SettingsKeys.permissionRequestCount) as Number).toInt()

    val launchCount: Int
        /**
         * Reads of launchCount synchronize on the SettingsStore object, so they never overlap one
         * another.
         */
        @Synchronized
        get() = (e_2.b(1, SettingsKeys.launchCount) as Number).toInt()

    val isEnabled: Boolean
        get() = e_2.b(true, SettingsKeys.enabled) as Boolean

    val storedToken: String
        get() = e_2.b("", SettingsKeys.storedToken) as String

    val retryCount: Int
        get() = (e_2.b(0, SettingsKeys.retryCount) as Number).toInt()

    fun setStoredToken(value: String) {
        e_2.b(Unit, StringSaveAction(value, 2))
    }

    fun setDeviceToken(value: String) {
        e_2.b(Unit, StringSaveAction(value, 6))
    }
}
