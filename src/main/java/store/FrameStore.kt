/*
 * Keeps every enqueued frame in a lock-free queue and mirrors the newest one in a state flow; a
 * shared instance may sit in the companion.
 */
package store

import android.graphics.Bitmap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.concurrent.ConcurrentLinkedQueue

/** Queues captured frames and keeps the newest at hand. */
class FrameStore {
    /**
     * Nothing here removes frames; a reader must poll them.
     */
    val frames = ConcurrentLinkedQueue<Bitmap>()
    /**
     * Starts at null, so collectors see null until the first frame arrives.
     */
    private val latest = MutableStateFlow<Bitmap?>(null)

    fun enqueue(frame: Bitmap) {
        frames.add(frame)
        latest.value = frame
    }

    fun latest(): StateFlow<Bitmap?> = latest

    companion object {
        @JvmField
        var instance: FrameStore? = null
    }
}
