/*
 * current reads width and height in pixels from the system Resources' display metrics, needing no
 * Context.
 */
package display

import android.content.res.Resources

/** The screen's size in pixels. */
class ScreenInfo(val width: Int, val height: Int) {
    companion object {
        @JvmStatic
        fun current(): ScreenInfo = Resources.getSystem().displayMetrics.let { ScreenInfo(it.widthPixels, it.heightPixels) }
    }
}
