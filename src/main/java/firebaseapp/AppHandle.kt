package firebaseapp

import android.content.Context
import appsetup.AppConfig
import java.util.concurrent.ConcurrentHashMap

/** A named app with its options; once deleted, reading it fails. */
class AppHandle private constructor(val name: String, val options: AppConfig, val context: Context) {
    var isAutomaticDataCollectionEnabled = true
    private var deleted = false

    fun checkAlive() = check(!deleted) { "App $name was deleted" }

    fun delete() {
        deleted = true
        apps.remove(name)
    }

    companion object {
        private val apps = ConcurrentHashMap<String, AppHandle>()

        /** Creates the app of that name; a second app under one name is refused. */
        @JvmStatic
        fun create(options: AppConfig, context: Context, name: String): AppHandle {
            val app = AppHandle(name, options, context)
            check(apps.putIfAbsent(name, app) == null) { "App named $name already exists" }
            return app
        }

        @JvmStatic
        fun getInstance(name: String): AppHandle =
            apps[name] ?: throw IllegalStateException("App $name doesn't exist")
    }
}
