/*
 * Builds a debug log entry from the caller's message, attributes and level. It adds the shared
 * session's id, timing and current screen, the device's model, OS version and locale, and the
 * app's package name and version.
 */
package app.core

import android.content.Context
import android.os.Build
import android.provider.Settings
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Builds one debug log entry: the message and level with the session's device, screen and app. */
class LogEventBuilder(private val context: Context, private val kind: Int) {
    fun build(message: String, attrs: Map<String, Any?>, level: String): AnalyticsEvent {
        val session = UxCamUtils.getInstance()
        // A single clock reading feeds the formatted time, the session offset and the raw millis,
        // so all three agree.
        val now = System.currentTimeMillis()
        val params = JSONObject().also { UxCamUtils.putAllInto(it, attrs) }
        // The offset is in seconds: a start of 10000 ms and a now of 12500 ms give 2.5. Missing
        // strings become empty.
        return AnalyticsEvent(
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(Date(now)), message,
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "", level,
            (now - session.sessionState().startTime) / 1000f, session.screenTagTracker().currentScreen.value ?: "",
            Locale.getDefault().toString(), session.sessionState().id, params, now, Build.VERSION.RELEASE ?: "",
            Build.MODEL ?: "", context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "",
            context.packageName,
        )
    }
}
