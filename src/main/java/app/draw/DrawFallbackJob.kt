package app.draw

/** Before API 23: draws the window's root view alone. */
class DrawFallbackJob(private val params: DrawParams, private val extra: Any?) : DrawJob() {
    override suspend fun run() {
        params.viewRoot.view.draw(params.canvas)
    }
}
