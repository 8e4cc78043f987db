package app.core

import device.VideoEncoderDevice

/** How often a frame is recorded, in milliseconds. */
object FrameTiming {
    @Volatile
    var frameInterval = 1000L
}

/** Encodes the recorded frames into an MP4 through the device's GL surface and codec. */
class GLMediaCodecEncoder(val listeners: List<Listener>, private val device: VideoEncoderDevice = VideoEncoderDevice()) {
    var width = 0
    var height = 0
    var bitRate = 0
    var eglHolder = Triple<Any?, Any?, Any?>(null, null, null)
        private set

    interface Listener {
        fun onEncoded()
        fun onEncodingFailed()
    }

    fun prepare() {
        val egl = device.prepare(width, height, bitRate)
        eglHolder = Triple(egl[0], egl[1], egl[2])
    }

    fun encodeFrame(intervalMillis: Long) = device.drawFrame(intervalMillis)

    fun finish(endOfStream: Boolean) = device.finish(endOfStream)

    fun release() = device.release()

    companion object {
        @JvmStatic
        var speedFactor = 1
    }
}
