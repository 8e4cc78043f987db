package app.core

import android.graphics.Bitmap

/** A captured screen frame waiting to be encoded. */
class ScreenFrame(val frameIndex: Int, val frameData: Bitmap?)

/** The encoder's frame settings and the last frame encoded into it. */
class FrameConfig {
    var lastFrameIndex = -1
    var pixels: IntArray? = null
}

/** Collects the recorded screen frames as they are encoded. */
class ScreenVideoHandler {
    val encodedFrames = ArrayList<FrameConfig>()

    fun onFrameEncoded(config: FrameConfig) {
        synchronized(encodedFrames) { encodedFrames.add(config) }
    }

    companion object {
        @get:JvmName("currentInstance")
        @Volatile
        var instance: ScreenVideoHandler? = null

        @JvmStatic
        fun getInstance(): ScreenVideoHandler? = instance

        var frameConfig = FrameConfig()
        var pendingFrames: MutableList<ScreenFrame>? = null
        var pauseMillis = 0L

        @Volatile
        var stopRequested = false
    }
}
