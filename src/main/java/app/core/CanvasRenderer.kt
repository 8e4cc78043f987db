/*
 * Fills the whole canvas black, then draws the given bitmap or, if none is given, the latest frame
 * from a shared repository that is built on first use. The same paint is reused for the background
 * and changed by the color and style setters.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import graphics.ColorConversions
import loader.FrameLoader
import store.FrameStore

class CanvasRenderer(@JvmField val paint: Paint) {

    constructor() : this(Paint().apply {
        isAntiAlias = true
        isDither = true
        textSize = 22f
    })

    fun draw(canvas: Canvas, bitmap: Bitmap?) {
        // Clear background
        paint.color = Color.BLACK
        canvas.drawRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), paint)

        // Without a bitmap, fall back to the latest frame of the shared repository
        val frame = bitmap ?: run {
            // Creates the store and loader only if they are absent, so any already set are reused.
            if (FrameRepository.instance == null) {
                if (FrameStore.instance == null) {
                    FrameStore.instance = FrameStore()
                }
                val store = FrameStore.instance!!
                if (FrameLoader.instance == null) {
                    FrameLoader.instance = FrameLoader()
                }
                val loader = FrameLoader.instance!!
                FrameRepository.instance = FrameRepository(store, loader)
            }
            FrameRepository.instance!!.frames.latest().value as Bitmap?
        }

        // Draw bitmap if available
        if (frame != null && !frame.isRecycled) {
            canvas.drawBitmap(frame, 0f, 0f, null)
        }
    }

    fun setColor(color: Long) {
        paint.color = ColorConversions.toArgb(color)
    }

    fun setStyle(style: Int) {
        // Only the STROKE ordinal selects stroke; every other value, including FILL_AND_STROKE's,
        // gives FILL.
        paint.style = if (style == Paint.Style.STROKE.ordinal) Paint.Style.STROKE else Paint.Style.FILL
    }
}
