package fonts

import android.content.Context
import android.graphics.Typeface
import androidx.core.provider.FontInfo

/** Builds typefaces from fonts a font provider returned. */
object TypefaceFactory {
    @JvmField
    val impl = Impl()

    class Impl {
        /** The typeface of the first font, read from its file; null when it cannot be read. */
        fun createFromFontInfo(context: Context, fonts: Array<FontInfo>, style: Int): Typeface? = try {
            context.contentResolver.openFileDescriptor(fonts[0].uri, "r")?.use {
                Typeface.Builder(it.fileDescriptor).build()
            }
        } catch (e: Exception) {
            null
        }
    }
}
