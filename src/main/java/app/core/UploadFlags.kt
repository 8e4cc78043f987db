package app.core

import org.json.JSONObject

/** Whether session data may be uploaded. */
object UploadFlags {
    @JvmField
    var enabled = false
}

/** The recorded call summary that goes with an upload (totalCallCount and the like). */
class RoomSqlQuery {
    var summary: JSONObject? = null

    fun summary(): JSONObject? = summary

    companion object {
        @JvmField
        val instance = RoomSqlQuery()
    }
}

/** Named values the SDK looks up. */
object Registry {
    private val values = java.util.concurrent.ConcurrentHashMap<String, Any>()

    fun lookup(key: String): Any? = values[key]
}
