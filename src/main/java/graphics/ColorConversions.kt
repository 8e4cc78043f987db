package graphics

import android.graphics.Color

/** Color conversions. */
object ColorConversions {
    /** A packed color long (as Color.pack gives) to an ARGB int in sRGB. */
    @JvmStatic
    fun toArgb(color: Long): Int = Color.toArgb(color)
}
