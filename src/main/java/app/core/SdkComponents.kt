package app.core

import config.SdkConfig
import handlers.ApiHandler
import recording.RecordingConfig

/** The recording SDK's parts built from its settings. */
class SdkComponents(val sdkConfig: SdkConfig, val recordingConfig: RecordingConfig) {
    private val stats = FrameStats()
    var apiFacade: Any? = null

    fun frameStats() = stats

    class FrameStats {
        var frameRate = 0f
    }

    companion object {
        @JvmStatic
        var instance: SdkComponents? = null
    }
}

object SdkFlags {
    @Volatile
    var webViewBridgeEnabled = false
}

/** The "UXCam" object added to a page's JavaScript. */
class JavascriptBridge

/** Sets the log level of the SDK's API handler. */
class LevelUpdater(private val level: Int) {
    fun update(handler: ApiHandler) {
        handler.level = level
    }
}
