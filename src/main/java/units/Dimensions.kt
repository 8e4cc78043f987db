package units

object Dimensions {
    /** Rounds a video dimension down to the multiple of 16 that encoders take. */
    @JvmStatic
    fun align(value: Int): Int = value / 16 * 16

    /** Frames per second for a frame interval in milliseconds. */
    @JvmStatic
    fun toFrameRate(intervalMillis: Long): Float = if (intervalMillis > 0) 1000f / intervalMillis else 0f
}
