package config

import app.core.SessionState

/** The recording SDK's settings and the state of its session. */
class SdkConfig {
    val sessionState: Any = SessionState()

    companion object {
        @JvmStatic
        var instance: SdkConfig? = null
    }
}
