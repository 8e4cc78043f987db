/*
 * Serializes values from many producers to one StreamObserver. Producers call enqueue and then
 * drain. The wip counter lets only one thread deliver at a time, while calls from other threads
 * make it loop again.
 */
package app.reactive.serial

import app.reactive.signal.CompleteSignal
import app.reactive.stream.StreamObserver
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger

/** Hands queued values, then the completion, to [downstream] one at a time, from any thread. */
class SerialDrain(private val downstream: StreamObserver) {
    val lock = Any()
    var done = false
    val queue = ConcurrentLinkedQueue<Any?>()
    private val wip = AtomicInteger()
    @Volatile
    private var cancelled = false

    fun enqueue(value: Any?) {
        synchronized(lock) {
            // ConcurrentLinkedQueue refuses nulls, so null is queued as the NULL marker and turned
            // back into null on delivery. Once done is set, new values are dropped.
            if (!done) queue.offer(value ?: NULL)
        }
    }

    fun drain() {
        // Only the call that raises wip from 0 delivers. A concurrent call only raises the count,
        // so the owner's outer loop passes again and picks up its items.
        if (wip.getAndIncrement() != 0) return
        do {
            while (!cancelled) {
                val item = queue.poll() ?: break
                if (item === CompleteSignal) {
                    // Setting cancelled after the completion marker stops delivery, so nothing
                    // queued behind it reaches downstream.
                    cancelled = true
                    downstream.onComplete()
                } else {
                    downstream.onNext(if (item === NULL) null else item)
                }
            }
        } while (wip.decrementAndGet() != 0)
    }

    fun dispose() {
        // Items still queued are cleared, and the volatile flag makes a drain running on another
        // thread stop at its next item.
        cancelled = true
        queue.clear()
    }

    private object NULL
}
