package app.core

import app.util.EmojiInitListener
import obravan.BackgroundTask
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** Loads the emoji font in the background for the context. */
class EmojiSetup(val context: android.content.Context) {
    fun load(listener: EmojiInitListener) {
        val executor = ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, LinkedBlockingDeque())
        executor.execute(BackgroundTask(this, listener, executor, 6))
    }
}
