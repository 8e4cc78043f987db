package reporting

import android.util.Log
import app.core.ConfigProvider

/** The report of one SDK start: its tag and settings go to the log; [count] counts those sent. */
class StartupReport(val tag: String, val config: ConfigProvider) {
    fun send() {
        count++
        Log.i(tag, "started, log level ${config.settings()}")
    }

    companion object {
        @JvmField
        var count = 0
    }
}
