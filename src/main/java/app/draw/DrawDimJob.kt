package app.draw

/** Draws the window's root view over the dim already in the frame. */
class DrawDimJob(private val params: DrawParams, private val owner: Any?, private val extra: Any?) : DrawJob() {
    override suspend fun run() {
        params.viewRoot.view.draw(params.canvas)
    }
}
