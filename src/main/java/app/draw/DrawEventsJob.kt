package app.draw

import android.graphics.Canvas
import android.graphics.Paint

/** Marks each recorded touch ({x, y}) with a circle. */
class DrawEventsJob(private val events: List<*>, private val canvas: Canvas, private val extra: Any?) : DrawJob() {
    override suspend fun run() {
        val paint = Paint()
        paint.color = 0x80FF0000.toInt()
        for (event in events) {
            val point = event as? FloatArray ?: continue
            canvas.drawCircle(point[0], point[1], 20f, paint)
        }
    }
}
