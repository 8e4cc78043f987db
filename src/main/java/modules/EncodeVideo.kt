/*
 * Copies every pixel of the frameData bitmap into the FrameConfig held as config and records the
 * frame's index there; frameData must be set first.
 */
package modules

import android.graphics.Bitmap
import app.core.FrameConfig

/** Turns a captured screen bitmap into the pixels of one video frame. */
class EncodeVideo(val config: Any) {
    var frameData: Bitmap? = null

    fun processScreenBitmap(frameIndex: Int) {
        val bitmap = frameData ?: throw IllegalStateException("No frame data for frame $frameIndex")
        // One int per pixel, so 1080 by 1920 gives 2,073,600 entries.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        (config as FrameConfig).pixels = pixels
        config.lastFrameIndex = frameIndex
    }

    companion object {
        @JvmStatic
        var enabled = true
    }
}
