package app.draw

/** A drawing step run to completion on the calling thread by CoroutineScopeKt.runBlocking. */
abstract class DrawJob {
    abstract suspend fun run()
}
