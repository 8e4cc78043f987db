package app.settings

/** Readers of the stored settings; each throws when the setting is unreadable, so callers fall back to a default. */
object SettingsKeys {
    val permissionRequestCount = Read("key_request_permission_count")
    val launchCount = Read("key_user_visit_count")
    val enabled = Read("key_is_notification_enabled")
    val storedToken = Read("key_stored_token")
    val retryCount = Read("key_retry_count")

    class Read(private val key: String) : () -> Any? {
        override fun invoke(): Any? = v2.Preferences.preferences!!.all[key] ?: throw NoSuchElementException(key)
    }
}
