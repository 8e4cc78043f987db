package app.core

import android.content.Context
import org.json.JSONObject

/** Builds one debug log entry as JSON: time, level, message and the attributes. */
class LogEventBuilder(private val context: Context, private val kind: Int) {
    fun build(message: String, attrs: Map<String, Any?>, level: String): JSONObject {
        val json = JSONObject()
        json.put("time", System.currentTimeMillis())
        json.put("level", level)
        json.put("message", message)
        UxCamUtils.putAllInto(json, attrs)
        return json
    }
}
