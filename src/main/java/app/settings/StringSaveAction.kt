package app.settings

/** Stores a token: kind 2 the stored token, kind 6 the device token. */
class StringSaveAction(private val value: String, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val key = if (kind == 2) "key_stored_token" else "key_device_token"
        v2.Preferences.preferences!!.edit().putString(key, value).apply()
        return Unit
    }
}
